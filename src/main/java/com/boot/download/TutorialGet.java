/*
 * Declares a form-encoded POST to tutorial/get that sends vEmail and parses the reply as
 * TutorialResponse.
 */
package com.boot.download;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TutorialGet {

    @FormUrlEncoded
    @POST("tutorial/get")
    Call<TutorialResponse> get(
            @Field("vEmail") String vEmail
    );


}
