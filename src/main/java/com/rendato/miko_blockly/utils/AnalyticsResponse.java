/*
 * Gson model of a {status, message} reply whose toString shows both values, printing null for a
 * missing one.
 */
package com.rendato.miko_blockly.utils;

import com.google.gson.annotations.SerializedName;

public class AnalyticsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    @Override
    public String toString() {
        return "AnalyticsResponse{status='" + status + "', message='" + message + "'}";
    }
}
