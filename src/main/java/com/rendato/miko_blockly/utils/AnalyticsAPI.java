/*
 * Retrofit definition of the analytics POST, whose JSON body is one AnalyticsRequest.
 */
package com.rendato.miko_blockly.utils;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyticsAPI {

    @POST("/logAnalyticsnew")
    Call<AnalyticsResponse> analytics_api(@Body AnalyticsRequest upstreamMessage);

}
