package com.boot.download;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reads the game status records for one robot id.
 */
public interface GameStatusAPI {

     @FormUrlEncoded
     @POST("game_status/select")
     Call<GameStatusResponse> downloadfile(
             @Field("vRobotId" ) String vRobotId
     );


}
