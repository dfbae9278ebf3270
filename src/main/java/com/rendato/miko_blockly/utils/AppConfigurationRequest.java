/*
 * Request body for the app configuration call, serialized by Gson under the keys mobileNumber,
 * token and bot_id.
 */
package com.rendato.miko_blockly.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfigurationRequest {

    @Expose
    @SerializedName("mobileNumber")
    private String mobileNo = "";

    /**
     * The token has no Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation leaves it
     * out of the JSON while still writing mobileNumber and bot_id.
     */
    @SerializedName("token")
    private String token = "";

    @Expose
    @SerializedName("bot_id")
    private String bot_id = "";

    /**
     * This constructor leaves bot_id at its empty-string default, so it is serialized as "" rather
     * than omitted.
     */
    public AppConfigurationRequest(String mobileNo, String token) {
        this.mobileNo = mobileNo;
        this.token = token;
    }

    public AppConfigurationRequest(String mobileNo, String token,String bot_id) {
        this.mobileNo = mobileNo;
        this.token = token;
        this.bot_id = bot_id;
    }
}
