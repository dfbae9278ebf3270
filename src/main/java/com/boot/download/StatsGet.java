/*
 * Declares a form-encoded POST to bootloaderstats/select that sends vRobotId and parses the reply
 * as StatsGetResponse.
 */
package com.boot.download;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StatsGet {
    @FormUrlEncoded
    @POST("bootloaderstats/select")
    Call<StatsGetResponse> get(@Field("vRobotId") String vRobotId
    );
}
