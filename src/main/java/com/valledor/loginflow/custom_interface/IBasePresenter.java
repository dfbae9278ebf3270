/*
 * Base presenter contract with lifecycle, progress-dialog, success, response and error callbacks.
 * Every one has an empty default, so implementers override only what they need.
 */
package com.valledor.loginflow.custom_interface;

import com.valledor.loginflow.StatusResponse;

public interface IBasePresenter {
    default void onStart() {
    }

    default void onStop() {
    }

    default void showProgressDialog() {
    }

    default void hideProgressDialog() {
    }

    default void onResponse(StatusResponse response) {
    }

    default void onSuccess() {
    }

    default void onError(Object error, int errorCode) {
    }

    /**
     * For a String argument, or a null literal, Java picks the more specific String overload below
     * rather than this one.
     */
    default void onError(Object error) {
    }

    default void onError(String message) {
    }
}
