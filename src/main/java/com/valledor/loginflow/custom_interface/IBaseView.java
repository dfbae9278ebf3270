/*
 * Base view contract with progress-dialog, toast, success, response and error callbacks. Each has
 * an empty default body, so a view overrides only the callbacks it uses.
 */
package com.valledor.loginflow.custom_interface;

import com.valledor.loginflow.StatusResponse;

public interface IBaseView {
    default void showProgressDialog() {
    }

    default void hideProgressDialog() {
    }

    default void showToast(String message) {
    }

    default void onSuccess() {
    }

    default void onResponse(StatusResponse response) {
    }

    default void onError(Object error, int errorCode) {
    }

    default void onError(Object error) {
    }

    default void onError(String message) {
    }
}
