/*
 * Gson model pairing a long timestamp with a data string, under the JSON keys timestamp and data.
 */
package com.valledor.loginflow.cloud;

import com.google.gson.annotations.SerializedName;

public class LevelDataTimeStampModel {
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("data")
    private String data;

    public LevelDataTimeStampModel(long timestamp, String data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}
