/*
 * Declares a form-encoded POST to bootloaderstats/add that sends one robot's stats. Every value
 * goes as a string, under the same keys that StatsGetResponse.Records reads back.
 */
package com.boot.download;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StatsUpdate {

    @FormUrlEncoded
    @POST("bootloaderstats/add")
    Call<StatsUpdateResponse> update(
            @Field("vRobotId") String vRobotId,
            @Field("rMotorTime") String rMotorTime,
            @Field("battery") String battery,
            @Field("temperature") String temperature,
            @Field("status") String status,
            @Field("extra1") String extra1,
            @Field("extra2") String extra2,
            @Field("extra3") String extra3,
            @Field("extra4") String extra4
    );

}
