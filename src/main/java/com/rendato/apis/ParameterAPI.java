/*
 * Retrofit interface for a form-encoded POST to user_properties/select, sending an email and a
 * robot id.
 */
package com.rendato.apis;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ParameterAPI{
    @FormUrlEncoded
    @POST("user_properties/select")
    Call<ParameterAPIResponse> get_parameter(@Field("vEmailId") String emailid, @Field("vRobotId") String roboid);

}
