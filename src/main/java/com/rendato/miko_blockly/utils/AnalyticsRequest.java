/*
 * Plain holder for one analytics event, which Gson writes as the JSON body of the analytics POST.
 * Every field starts as an empty string, so an unset field is sent as empty text rather than left
 * out. The user field goes out under the key username.
 */
package com.rendato.miko_blockly.utils;

import com.google.gson.annotations.SerializedName;

public class AnalyticsRequest {
    @SerializedName("username")
    private String user = "";
    @SerializedName("profile_id")
    private String profile_id = "";
    @SerializedName("event_source")
    private String event_source = "";
    @SerializedName("event_name")
    private String event_name = "";
    @SerializedName("event_type")
    private String event_type = "";
    @SerializedName("value")
    private String value = "";
    @SerializedName("client_time")
    private String client_time = "";
    @SerializedName("timezone")
    private String timezone = "";

    /**
     * Leaves every field as an empty string until the setters fill it.
     */
    public AnalyticsRequest() {
    }

    /**
     * Sets all eight fields in the order of the JSON keys above.
     */
    public AnalyticsRequest(String user, String profile_id, String event_source, String event_name, String event_type, String value, String client_time, String timezone) {
        this.user = user;
        this.profile_id = profile_id;
        this.event_source = event_source;
        this.event_name = event_name;
        this.event_type = event_type;
        this.value = value;
        this.client_time = client_time;
        this.timezone = timezone;
    }

    /**
     * Field-by-field copy; the copy shares the String values, which cannot be changed, so later
     * setter calls on either object leave the other as it was.
     */
    public AnalyticsRequest(AnalyticsRequest request) {
        this.user = request.user;
        this.profile_id = request.profile_id;
        this.event_source = request.event_source;
        this.event_name = request.event_name;
        this.event_type = request.event_type;
        this.value = request.value;
        this.client_time = request.client_time;
        this.timezone = request.timezone;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public String getEvent_source() {
        return event_source;
    }

    public void setEvent_source(String event_source) {
        this.event_source = event_source;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getClient_time() {
        return client_time;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
