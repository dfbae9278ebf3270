/*
 * Gson model of an app version reply: status, message and a records object holding package_name
 * and version, which is read into the inner Records class.
 */
package com.boot.download;

import com.google.gson.annotations.SerializedName;

public class AppVersionReponse {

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
    Records appVersionRecord;

    public Records getAppVersionRecord() {
        return appVersionRecord;
    }

    public class Records {
    @SerializedName("package_name")
    String package_name;
    @SerializedName("version")
    String version;
    }

}
