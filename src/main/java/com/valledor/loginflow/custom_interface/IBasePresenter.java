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

    default void onResponse(StatusResponse ponse) {
    }

    default void onSuccess() {
    }

    default void onError(Object ponse, int errorCode) {
    }

    default void onError(Object ponse) {
    }

    default void onError(String ponse) {
    }
}
