/*
 * Gson model of the cloud write reply, which carries only a status and a message string.
 */
package com.valledor.loginflow.cloud;

import com.google.gson.annotations.SerializedName;

public class CloudConfigSetterResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
