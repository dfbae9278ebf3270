/*
 * Login presenter contract. It has entry points for login and OTP verification, which take the
 * same five strings, and empty default callbacks. The onResponse callbacks are overloaded by
 * response type, and the compiler picks one by the argument's static type.
 */
package com.valledor.loginflow.custom_interface;

import com.rendato.miko_blockly.utils.AppConfigurationResponse;
import com.google.gson.JsonObject;
import com.valledor.loginflow.BotResponseModel;
import com.valledor.loginflow.GetConnectedBotsResponse;
import com.valledor.loginflow.ParentalLoginResponse;

public interface ILoginPresenter extends IBasePresenter {
    default void loginUser(String country, String name, String mobileNumber, String email, String oneTimePassword) {
    }

    default void verifyOtp(String country, String name, String mobileNumber, String email, String oneTimePassword) {
    }

    default void onResponse(JsonObject jsonResponse) {
    }

    default void onResponse(ParentalLoginResponse response) {
    }

    /**
     * This needs its own name because an onResponse overload already takes ParentalLoginResponse,
     * so a login result and a verification result can reach different handlers.
     */
    default void onResponseVerifyOtp(ParentalLoginResponse response) {
    }

    default void onResponse(BotResponseModel response) {
    }

    default void onResponse(GetConnectedBotsResponse response) {
    }
    /**
     * Unlike the login view, the presenter also gets a callback for the app configuration result.
     */
    default void onResponse(AppConfigurationResponse response) {
    }
}
