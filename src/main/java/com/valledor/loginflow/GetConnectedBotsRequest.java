/*
 * Request body holding only a token, which Gson serializes under the key "token".
 */
package com.valledor.loginflow;

import com.google.gson.annotations.SerializedName;

public class GetConnectedBotsRequest {

    @SerializedName("token")
    private String token;

    public GetConnectedBotsRequest(String token) {
        this.token = token;
    }

}
