/*
 * Gson model of the cloud read reply: status, message, and data holding level data and activity
 * data as strings. CloudGetterSetterAPIClass counts it as a success when status equals
 * Constants.responseSuccess, ignoring case, and data is present.
 */
package com.valledor.loginflow.cloud;

import com.google.gson.annotations.SerializedName;

public class CloudConfigGetterResponse {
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
        @SerializedName("level_data")
        private String levelData;
        @SerializedName("activity_data")
        private String activityData;

        public String getLevelData() {
            return levelData;
        }

        public String getActivityData() {
            return activityData;
        }
    }
}
