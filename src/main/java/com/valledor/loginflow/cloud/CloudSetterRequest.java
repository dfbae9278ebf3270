/*
 * Request body shared by the cloud read and write calls. It always carries the token and bot id,
 * plus level data or activity data for a write; CloudGetterSetterAPIClass leaves the unused ones
 * null.
 */
package com.valledor.loginflow.cloud;

import com.google.gson.annotations.SerializedName;

public class CloudSetterRequest {
    @SerializedName("token")
    private String token;
    @SerializedName("bot_id")
    private String botId;
    @SerializedName("level_data")
    private String levelData;
    @SerializedName("activity_data")
    private String activityData;

    public CloudSetterRequest(String token, String botId, String levelData, String activityData) {
        this.token = token;
        this.botId = botId;
        this.levelData = levelData;
        this.activityData = activityData;
    }
}
