/*
 * Declares a form-encoded POST to get_app_version that sends package_name and parses the reply as
 * AppVersionReponse.
 */
package com.boot.download;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppVersionGet {
    @FormUrlEncoded
    @POST("get_app_version")
    Call<AppVersionReponse> get(@Field("package_name") String package_name
    );
}
