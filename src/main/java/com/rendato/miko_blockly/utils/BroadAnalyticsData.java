/*
 * Gson model holding one count as a long, 0 when the key is absent.
 */
package com.rendato.miko_blockly.utils;

import com.google.gson.annotations.SerializedName;

public class BroadAnalyticsData {
    @SerializedName("count")
    private long count;
}
