/*
 * Gson model of a reply with only status and message strings; each stays null when its key is
 * absent from the JSON.
 */
package com.boot.download;

import com.google.gson.annotations.SerializedName;

public class RobotInsertResponse {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
