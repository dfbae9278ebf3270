/*
 * Declares a form-encoded POST to "bootloader", relative to ApiClient's base URL. It sends
 * username, password, version, game_id and vRobotId as form fields, and Gson parses the reply into
 * a DownloadResponse.
 */
package com.boot.download;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("bootloader")
    Call<DownloadResponse> downloadfile(@Field("username") String username,
                                        @Field("password")  String password,
                                        @Field("version" )  String version,
                                        @Field("game_id" )  String game_id,
                                        @Field("vRobotId" )  String vRobotId
    );


}
