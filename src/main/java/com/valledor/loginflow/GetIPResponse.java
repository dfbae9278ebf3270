/*
 * Gson model holding the ip and country keys of a reply.
 */
package com.valledor.loginflow;

import com.google.gson.annotations.SerializedName;

public class GetIPResponse {
    @SerializedName("ip")
    private String ip;
    @SerializedName("country")
    private String country;
}
