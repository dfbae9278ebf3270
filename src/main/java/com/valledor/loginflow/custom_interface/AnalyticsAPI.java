/*
 * Retrofit contract for one POST endpoint that sends an analytics request as the body and returns
 * a Call for the analytics response.
 */
package com.valledor.loginflow.custom_interface;

import com.rendato.miko_blockly.utils.AnalyticsRequest;
import com.rendato.miko_blockly.utils.AnalyticsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyticsAPI {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @POST("/logAnalyticsnew")
    Call<AnalyticsResponse> analytics_api(@Body AnalyticsRequest analytics);




}
