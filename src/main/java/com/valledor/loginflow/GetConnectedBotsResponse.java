/*
 * Gson model of a connected-bots reply: a top-level status and message, and a nested data object
 * with its own status, a flag and a list of bot strings. Gson fills each field by its serialized
 * name, and a key missing from the JSON leaves that field null.
 */
package com.valledor.loginflow;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetConnectedBotsResponse {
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
        @SerializedName("status")
        private String status;
        @SerializedName("flag")
        private String flag;
        @SerializedName("bots")
        private ArrayList<String> bots;

        public String getStatus() {
            return status;
        }

        public String getFlag() {
            return flag;
        }

        public ArrayList<String> getBots() {
            return bots;
        }
    }
}
