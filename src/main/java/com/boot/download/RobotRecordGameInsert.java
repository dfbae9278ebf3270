/*
 * Declares a form-encoded POST to game_status/add that creates a game record for a robot. Unlike
 * the update call, it names the game in iGameId, sends both GameRangeMin and GameRangeMax, and
 * adds free-text Info.
 */
package com.boot.download;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RobotRecordGameInsert {

     @FormUrlEncoded
     @POST("game_status/add")
     Call<RobotRecordGameInsertResponse> downloadfile(
             @Field("vRobotId" ) String vRobotId,
             @Field("iGameId" ) String iGameId,
             @Field("GameVersion" ) String GameVersion,
             @Field("iVersion" ) String iVersion,
             @Field("vStatus" ) String vStatus,
             @Field("GameRangeMin" ) int GameRangeMin,
             @Field("GameRangeMax" ) int GameRangeMax,
             @Field("Info" ) String Info,
             @Field("No_Images" ) int No_Images
     );


}
