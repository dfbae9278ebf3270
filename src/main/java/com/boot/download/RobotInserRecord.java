/*
 * Declares a form-encoded POST to game_status/update. where_iGameId picks which game record of
 * vRobotId to change. GameRangeMin and No_Images are ints that Retrofit sends as decimal text.
 */
package com.boot.download;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RobotInserRecord {

     @FormUrlEncoded
     @POST("game_status/update")
     Call<RobotInsertResponse> downloadfile(
             @Field("vRobotId" ) String vRobotId,
             @Field("where_iGameId" ) String where_iGameId,
             @Field("GameVersion" ) String GameVersion,
             @Field("iVersion" ) String iVersion,
             @Field("vStatus" ) String vStatus,
             @Field("GameRangeMin" ) int GameRangeMin,
             @Field("No_Images" ) int No_Images
     );


}
