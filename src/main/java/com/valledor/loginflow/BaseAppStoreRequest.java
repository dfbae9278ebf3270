/*
 * Request body with four values, all set once in the constructor and written by Gson under the
 * keys given; the module ids travel as a single string.
 */
package com.valledor.loginflow;

import com.google.gson.annotations.SerializedName;

public class BaseAppStoreRequest {
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("bot_id")
    private String botId;
    @SerializedName("module_ids")
    private String moduleIds;
    @SerializedName("token")
    private String token;

    public BaseAppStoreRequest(String mobileNumber, String botId, String moduleIds, String token) {
        this.mobileNumber = mobileNumber;
        this.botId = botId;
        this.moduleIds = moduleIds;
        this.token = token;
    }
}
