/*
 * Declares a form-encoded POST to tutorial/put that sends vEmail and parses the reply as
 * TutorialResponse.
 */
package com.boot.download;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TutorialUpdate {
    @FormUrlEncoded
    @POST("tutorial/put")
    Call<TutorialResponse> update(
            @Field("vEmail") String vEmail

    );
}
