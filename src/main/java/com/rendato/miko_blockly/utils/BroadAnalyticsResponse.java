/*
 * Gson model pairing a status string with a BroadAnalyticsData object under data.
 */
package com.rendato.miko_blockly.utils;

import com.google.gson.annotations.SerializedName;

public class BroadAnalyticsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private BroadAnalyticsData data;
}
