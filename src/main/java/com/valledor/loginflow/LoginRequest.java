/*
 * Login and OTP request body that Gson serializes with the annotated names as keys. The
 * constructor overwrites all six fields, so defaults such as country "91" are replaced by whatever
 * the caller passes, null included.
 */
package com.valledor.loginflow;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("country")
    private String country="91";
    @SerializedName("mobileNumber")
    private String mobileNumber="";
    @SerializedName("name")
    private String name="";
    @SerializedName("email")
    private String email="";
    @SerializedName("oneTimePassword")
    private String oneTimePassword="";

    /**
     * Both LoginModel calls send "1" here.
     */
    @SerializedName("codemasterFlag")
    private String codemasterFlag = "";

    public LoginRequest(String country, String name, String mobileNumber,String email,String oneTimePassword,
                        String codemasterFlag) {
        this.country = country;
        this.name = name;
        this.mobileNumber = mobileNumber;
        this.email = email;
        this.oneTimePassword = oneTimePassword;
        this.codemasterFlag = codemasterFlag;
    }
}
