/*
 * Gson model of a {status, message, data} reply where data carries one flag string; getData
 * returns null when the reply has no data object.
 */
package com.valledor.loginflow;

import com.google.gson.annotations.SerializedName;

public class BotResponseModel {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("flag")
        private String flag;

        public String getFlag() {
            return flag;
        }
    }
}
