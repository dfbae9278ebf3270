/*
 * Gson model of a status reply whose JSON data object carries an auth_id string. The Java field
 * dataGetAuthID is filled from the JSON key data.
 */
package com.valledor.loginflow;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private DataGetAuthID dataGetAuthID;

    public String getStatus() {
        return status;
    }

    public DataGetAuthID getDataGetAuthID() {
        return dataGetAuthID;
    }

    public static class DataGetAuthID {
        @SerializedName("auth_id")
        private String auth_id;

        public String getAuth_id() {
            return auth_id;
        }
    }
}
