/*
 * Gson model of a tutorial reply: status, message and a records object whose vEmail and iCount
 * keys land in the inner Records class, with iCount kept as a String in count.
 */
package com.boot.download;

import com.google.gson.annotations.SerializedName;

public class TutorialResponse {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @SerializedName("records")
    Records tutorialRecord;

    public Records getTutorialRecord() {
        return tutorialRecord;
    }

    public class Records {
    @SerializedName("vEmail")
    String vEmail;
    @SerializedName("iCount")
    String count;
    }

}
