/*
 * Gson model of the bootloaderstats/select reply: a status, a message and one "records" object.
 * The records object carries the same keys that StatsUpdate sends when stats are added.
 */
package com.boot.download;

import com.google.gson.annotations.SerializedName;

public class StatsGetResponse {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null when the reply has no "records" key; a JSON array in its place would not fit this
     * single object.
     */
    @SerializedName("records")
    Records robotStatsRecord;

    public Records getRobotStatsRecord() {
        return robotStatsRecord;
    }

    /**
     * All values are Strings with no getters, so only code in this package can read them through
     * package-private access.
     */
    public class Records {
    @SerializedName("rMotorTime")
    String motorTime;
    @SerializedName("battery")
    String battery;
    @SerializedName("temperature")
    String temperature;
    @SerializedName("total")
    String total;
    @SerializedName("status")
    String status;
    @SerializedName("extra1")
    String extra1;
    @SerializedName("extra2")
    String extra2;
    @SerializedName("extra3")
    String extra3;
    @SerializedName("extra4")
    String extra4;
    }

}
