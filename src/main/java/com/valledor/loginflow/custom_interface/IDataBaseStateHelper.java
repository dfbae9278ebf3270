/*
 * Empty default insert, update and delete hooks, each taking a single string.
 */
package com.valledor.loginflow.custom_interface;

public interface IDataBaseStateHelper {

    default void insert(String ponse) {}
    default void update(String ponse) {}
    default void delete(String ponse) {}
}
