/*
 * Login view contract whose empty default callbacks mirror the presenter's result overloads,
 * selected by response type. It has no app configuration callback.
 */
package com.valledor.loginflow.custom_interface;

import com.google.gson.JsonObject;
import com.valledor.loginflow.BotResponseModel;
import com.valledor.loginflow.GetConnectedBotsResponse;
import com.valledor.loginflow.ParentalLoginResponse;

public interface ILoginView extends IBaseView {
    default void onResponse(JsonObject jsonResponse) {
    }

    default void onResponse(ParentalLoginResponse response) {
    }

    /**
     * This is a separate name because onResponse(ParentalLoginResponse) exists too, letting the
     * view tell a verification result from a login result.
     */
    default void onResponseVerifyOtp(ParentalLoginResponse response) {
    }

    default void onResponse(BotResponseModel response) {
    }

    default void onResponse(GetConnectedBotsResponse response) {
    }
}
