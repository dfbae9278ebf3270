package com.valledor.loginflow.custom_interface;

import com.valledor.loginflow.StatusResponse;

public interface IBaseView {
    default void showProgressDialog() {
    }

    default void hideProgressDialog() {
    }

    default void showToast(String p) {
    }

    default void onSuccess() {
    }

    default void onResponse(StatusResponse ponse) {
    }

    default void onError(Object ponse, int errorCode) {
    }

    default void onError(Object ponse) {
    }

    default void onError(String ponse) {
    }
}
