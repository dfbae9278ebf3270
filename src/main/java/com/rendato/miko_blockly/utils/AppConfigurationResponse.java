/*
 * Gson model of a configuration reply with status, message and an AppConfigurationDetails data
 * object. @Expose matters only to a Gson instance built to require it; otherwise all three fields
 * are read anyway.
 */
package com.rendato.miko_blockly.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfigurationResponse {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private AppConfigurationDetails data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public AppConfigurationDetails getData() {
        return data;
    }
}
