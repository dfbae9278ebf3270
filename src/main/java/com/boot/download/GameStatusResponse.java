/*
 * Gson model of the game_status/select reply. The top level holds status, message, bot name and
 * the "game" array, which is read into GameDetails objects. Each GameDetails nests a
 * RobotGameRecord under its own "status" key, holding the robot's per-game ranges, versions and
 * image count. Callers read this through the getters after a call to GameStatusAPI.
 */
package com.boot.download;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GameStatusResponse {


    @SerializedName("status")
    String status;

    @SerializedName("botName")
    String botname;

    public String getBotname() {
        return botname;
    }

    public void setBotname(String botname) {
        this.botname = botname;
    }

    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Null when the reply has no "game" key; an empty JSON array gives an empty list.
     */
    @SerializedName("game")
    ArrayList<GameDetails> games;

    public ArrayList<GameDetails> getGames() {
        return games;
    }

    public void setGames(ArrayList<GameDetails> games) {
        this.games = games;
    }

    public class GameDetails {

        @SerializedName("gameName")
        String gameName;
        @SerializedName("GameVersion")
        String GameVersion;

        @SerializedName("id")
        String id;

        @SerializedName("iVersion")
        String iVersion;

        @SerializedName("flag")
        String flag;

         /**
          * Unlike the top-level status string, this "status" is a JSON object parsed into a
          * RobotGameRecord.
          */
         @SerializedName("status")
        RobotGameRecord status;

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGameVersion() {
            return GameVersion;
        }

        public void setGameVersion(String gameVersion) {
            GameVersion = gameVersion;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public RobotGameRecord getStatus() {
            return status;
        }

        public void setStatus(String status) {
        }
        public String getiVersion() {
            return iVersion;
        }

        public void setiVersion(String iVersion) {
            this.iVersion = iVersion;
        }
        public RobotGameRecord r;



        /**
         * Returns the same object as getStatus.
         */
        public RobotGameRecord getRobotStatus() {
            return status;
        }

    }

    /**
     * The per-game record stored for a robot. GameRangeMin, GameRangeMax and No_Images are the
     * values RobotRecordGameInsert sends when a record is added.
     */
    public class RobotGameRecord {
        @SerializedName("iGameId")
        public String iGameId;

        @SerializedName("GameRangeMin")
        public int GameRangeMin;

        @SerializedName("GameRangeMax")
        public int GameRangeMax;

        public String getiGameId() {
            return iGameId;
        }

        public void setiGameId(String iGameId) {
            this.iGameId = iGameId;
        }

        public int getGameRangeMin() {
            return GameRangeMin;
        }

        public void setGameRangeMin(int gameRangeMin) {
            GameRangeMin = gameRangeMin;
        }

        public int getGameRangeMax() {
            return GameRangeMax;
        }

        public void setGameRangeMax(int gameRangeMax) {
            GameRangeMax = gameRangeMax;
        }

       @SerializedName("GameVersion")
        public String GameVersion;

        public String getGameVersion() {
            return GameVersion;
        }

        public void setGameVersion(String gameVersion) {
            GameVersion = gameVersion;
        }

        @SerializedName("iVersion")
        public String iVersion;

        public String getiVersion() {
            return iVersion;
        }

        public void setiVersion(String iVersion) {
            this.iVersion = iVersion;
        }

        /**
         * Kept as a String here, although the insert and update calls send No_Images as an int.
         */
        @SerializedName("No_Images")
        public String No_Images;

        public String getNo_Images() {
            return No_Images;
        }

        public void setNo_Images(String no_Images) {
            No_Images = no_Images;
        }


    }

}
