package com.valledor.loginflow.custom_interface;

import com.rendato.miko_blockly.utils.AppConfigurationResponse;
import com.google.gson.JsonObject;
import com.valledor.loginflow.BotResponseModel;
import com.valledor.loginflow.GetConnectedBotsResponse;
import com.valledor.loginflow.ParentalLoginResponse;

public interface ILoginPresenter extends IBasePresenter {
    default void loginUser(String mobile, String countryCode, String deviceId, String appVersion, String deviceType) {
    }

    default void verifyOtp(String mobile, String otp, String deviceId, String appVersion, String deviceType) {
    }

    default void onResponse(JsonObject jsonResponse) {
    }

    default void onResponse(ParentalLoginResponse response) {
    }

    default void onResponseVerifyOtp(ParentalLoginResponse response) {
    }

    default void onResponse(BotResponseModel response) {
    }

    default void onResponse(GetConnectedBotsResponse response) {
    }
    default void onResponse(AppConfigurationResponse ponse) {
    }
}
