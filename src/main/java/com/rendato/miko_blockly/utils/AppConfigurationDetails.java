/*
 * Gson-mapped holder for the app configuration JSON. Each field is filled from the JSON key named
 * in its SerializedName annotation, and callers read URLs, credential strings and feature switches
 * through the getters. Every field carries Expose, so a Gson built to honor only exposed fields
 * still maps all of them. Most fields also have a setter, so a parsed value can be overwritten in
 * memory afterwards. CLOUD_CONFIG_BASE_URL has a getter but no setter.
 */
package com.rendato.miko_blockly.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfigurationDetails {
    /**
     * Gson matches the annotation's key exactly and case-sensitively, so this field is filled only
     * when the JSON uses this uppercase spelling; any other spelling leaves it null.
     */
    @Expose
    @SerializedName("CLOUD_CONFIG_BASE_URL")
    private String CLOUD_CONFIG_BASE_URL;
    /**
     * Filled only when the JSON carries the key exactly as written in the annotation; a key
     * spelled any other way leaves the URL null.
     */
    @Expose
    @SerializedName("App_Strore")
    private String appStoreUrl;
    @Expose
    @SerializedName("Privacy_Policy")
    private String privacyPolicyUrl;
    @Expose
    @SerializedName("PARENTAL_BASE_URL")
    private String pARENTALBASEURL;
    @Expose
    @SerializedName("Video_Call")
    private String videoCall;
    @Expose
    @SerializedName("QB_Credential")
    private String qBCredential;
    @Expose
    @SerializedName("Analytics_url")
    private String analyticsUrl;
    @Expose
    @SerializedName("bot_configuration")
    private String bot_configuration;
    /**
     * Boolean switches are primitives, so a key that is absent from the JSON leaves them false and
     * their is-getters return false rather than null.
     */
    @Expose
    @SerializedName("enableRegionChange")
    private boolean enableRegionChange;
    @Expose
    @SerializedName("enableResetDevice")
    private boolean enableResetDevice;
    @Expose
    @SerializedName("enableAppStore")
    private boolean enableAppStore;
    @Expose
    @SerializedName("google_key")
    private String google_key;
    @Expose
    @SerializedName("enableRazorpay")
    private boolean enableRazorpay;
    @Expose
    @SerializedName("razorpayid")
    private String razorpayid;
    @Expose
    @SerializedName("razorpaysecret")
    private String razorpaysecret;

    @Expose
    @SerializedName("BLUETOOTH")
    private String BLUETOOTH;

    /**
     * With no setter, this value can only come from deserialization.
     */
    public String getCLOUD_CONFIG_BASE_URL() {
        return CLOUD_CONFIG_BASE_URL;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    /**
     * Setters change only this in-memory object; nothing in this class persists the new value.
     */
    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getPARENTALBASEURL() {
        return pARENTALBASEURL;
    }

    public void setPARENTALBASEURL(String pARENTALBASEURL) {
        this.pARENTALBASEURL = pARENTALBASEURL;
    }

    public String getVideoCall() {
        return videoCall;
    }

    public void setVideoCall(String videoCall) {
        this.videoCall = videoCall;
    }

    public String getQBCredential() {
        return qBCredential;
    }

    public void setQBCredential(String qBCredential) {
        this.qBCredential = qBCredential;
    }


    public String getAnalyticsUrl() {
        return analyticsUrl;
    }

    public void setAnalyticsUrl(String analyticsUrl) {
        this.analyticsUrl = analyticsUrl;
    }

    public String getBot_configuration() {
        return bot_configuration;
    }

    public void setBot_configuration(String bot_configuration) {
        this.bot_configuration = bot_configuration;
    }

    /**
     * Reads false whenever the configuration JSON omitted enableRegionChange, the same as an
     * explicit false.
     */
    public boolean isEnableRegionChange() {
        return enableRegionChange;
    }

    public void setEnableRegionChange(boolean enableRegionChange) {
        this.enableRegionChange = enableRegionChange;
    }

    public boolean isEnableAppStore() {
        return enableAppStore;
    }

    public void setEnableAppStore(boolean enableAppStore) {
        this.enableAppStore = enableAppStore;
    }

    public String getGoogle_key() {
        return google_key;
    }

    public void setGoogle_key(String google_key) {
        this.google_key = google_key;
    }

    public boolean isEnableRazorpay() {
        return enableRazorpay;
    }

    public void setEnableRazorpay(boolean enableRazorpay) {
        this.enableRazorpay = enableRazorpay;
    }

    /**
     * Like the other String fields, returns null when the JSON lacked the key, so callers must
     * handle null before using it.
     */
    public String getRazorpayid() {
        return razorpayid;
    }

    public void setRazorpayid(String razorpayid) {
        this.razorpayid = razorpayid;
    }

    public String getRazorpaysecret() {
        return razorpaysecret;
    }

    public void setRazorpaysecret(String razorpaysecret) {
        this.razorpaysecret = razorpaysecret;
    }

    public boolean isEnableResetDevice() { return enableResetDevice; }

    public void setEnableResetDevice(boolean enableResetDevice) { this.enableResetDevice = enableResetDevice; }
}
