/*
 * Retrofit interface for a form-encoded POST to analytics/insert on the configured host, sending
 * five string fields.
 */
package com.rendato.apis;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AnalyticsAPI {
    @FormUrlEncoded
    @POST("analytics/insert")
    Call<String> analytics_api(@Field("user") String userid, @Field("game") String game
            , @Field("type") String type, @Field("total") String total, @Field("value") String point);

}
