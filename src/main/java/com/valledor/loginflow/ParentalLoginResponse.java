/*
 * Gson model of the login reply: a success flag, status and message strings, and a data object
 * holding a token and a user. A key missing from the JSON leaves success false and the matching
 * string or object null, so getData() or getUser() can return null.
 */
package com.valledor.loginflow;

import com.google.gson.annotations.SerializedName;

public class ParentalLoginResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("token")
        private String token;
        @SerializedName("user")
        private User user;

        public String getToken() {
            return token;
        }

        public User getUser() {
            return user;
        }
    }

    /**
     * Declared beside Data rather than inside it, but it is the type of Data's user field and
     * holds the mobile number, name, email and country.
     */
    public static class User {
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @SerializedName("name")
        private String name;
        @SerializedName("email")
        private String email;
        @SerializedName("country")
        private String country;

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getCountry() {
            return country;
        }
    }
}
