/*
 * Event subclass carrying a user's profile and device properties for Mixpanel. Each SerializedName
 * key becomes a property name when Event.toJsonObject serializes the object, so changing a key
 * renames the property that is sent. Because a default Gson skips null fields, only the properties
 * a caller has set are included. List-valued data is turned into Gson JsonArray fields by a Gson
 * round trip in the List setters; the JsonArray setters store the given array as is.
 */
package com.rendato.miko_blockly.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MixpanelPropertiesModel extends Event {
    /**
     * JsonArray fields are written out as nested JSON arrays inside the property object.
     */
    @SerializedName("$android_devices")
    private JsonArray android_devices;

    @SerializedName("$name")
    private String name;

    @SerializedName("$email")
    private String email;

    @SerializedName("Bot Numbers")
    private JsonArray botNumbers;

    @SerializedName("Child Likes")
    private JsonArray childLikes;

    /**
     * Child Age is a String, so it serializes as a JSON string even when it holds a number.
     */
    @SerializedName("Child Age")
    private String childAge;

    @SerializedName("Child Gender")
    private String childGender;

    @SerializedName("Child Date of Birth")
    private String childDateofBirth;

    @SerializedName("Child Name")
    private String childName;

    /**
     * Boxed Integer rather than int, so an unset value stays null and is omitted; a primitive int
     * would always send 0.
     */
    @SerializedName("Child Birthday Month")
    private Integer childBirthdayMonth;

    @SerializedName("Child Birthday Date")
    private Integer childBirthdayDate;

    @SerializedName("Parent Name")
    private String parentName;

    @SerializedName("Parent Email Id")
    private String parentEmailID;

    @SerializedName("Parent Phone Number")
    private String parentPhoneNumber;

    @SerializedName("Parent Country Code")
    private String parentCountryCode;

    @SerializedName("Current Bot Number")
    private String currentBotNumber;

    @SerializedName("Selected Voice")
    private String selectedVoice;

    @SerializedName("Model Number")
    private String modelNumber;

    /**
     * Kept as a String, so the count is sent as a JSON string rather than a number.
     */
    @SerializedName("Number of Wi-Fis configured")
    private String numberofWiFisconfigured;

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    /**
     * Returns null when the date was never set.
     */
    public Integer getChildBirthdayDate() {
        return childBirthdayDate;
    }

    public void setChildBirthdayDate(Integer childBirthdayDate) {
        this.childBirthdayDate = childBirthdayDate;
    }

    public Integer getChildBirthdayMonth() {
        return childBirthdayMonth;
    }

    /**
     * The parameter is a primitive int, so passing a null Integer throws NullPointerException
     * while unboxing, before this setter runs.
     */
    public void setChildBirthdayMonth(int childBirthdayMonth) {
        this.childBirthdayMonth = childBirthdayMonth;
    }

    public JsonArray getBotNumbers() {
        return botNumbers;
    }

    /**
     * Gson round trip: a list ["A1", "B2"] is written as the text ["A1","B2"] and parsed back into
     * a JsonArray of two strings. The List is raw, so its elements become whatever Gson serializes
     * them as.
     */
    public void setBotNumbers(List botNumbers) {
        this.botNumbers = new Gson().fromJson(new Gson().toJson(botNumbers), JsonArray.class);;
    }

    public JsonArray getChildLikes() {
        return childLikes;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in this model.
     */
    public void setChildLikes(JsonArray childLikes) {
        this.childLikes = childLikes;
    }

    /**
     * Unlike the JsonArray overload, this one builds a new JsonArray from the list's Gson
     * serialization, so later changes to the list are not reflected.
     */
    public void setChildLikes(List childLikes) {
        this.childLikes = new Gson().fromJson(new Gson().toJson(childLikes), JsonArray.class);
    }

    public JsonArray getAndroid_devices() {
        return android_devices;
    }

    /**
     * Stored by reference like the other JsonArray setter; the serialized key is $android_devices.
     */
    public void setAndroid_devices(JsonArray android_devices) {
        this.android_devices = android_devices;
    }

    public String getCurrentBotNumber() {
        return currentBotNumber;
    }

    /**
     * Sent under "Current Bot Number", separate from the Bot Numbers array, so setting one leaves
     * the other unchanged.
     */
    public void setCurrentBotNumber(String currentBotNumber) {
        this.currentBotNumber = currentBotNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getChildAge() {
        return childAge;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildGender() {
        return childGender;
    }

    public void setChildGender(String childGender) {
        this.childGender = childGender;
    }

    public String getChildDateofBirth() {
        return childDateofBirth;
    }

    public void setChildDateofBirth(String childDateofBirth) {
        this.childDateofBirth = childDateofBirth;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentEmailID() {
        return parentEmailID;
    }

    public void setParentEmailID(String parentEmailID) {
        this.parentEmailID = parentEmailID;
    }

    public String getParentPhoneNumber() {
        return parentPhoneNumber;
    }

    public void setParentPhoneNumber(String parentPhoneNumber) {
        this.parentPhoneNumber = parentPhoneNumber;
    }

    public String getParentCountryCode() {
        return parentCountryCode;
    }

    public void setParentCountryCode(String parentCountryCode) {
        this.parentCountryCode = parentCountryCode;
    }

    public String getSelectedVoice() {
        return selectedVoice;
    }

    public void setSelectedVoice(String selectedVoice) {
        this.selectedVoice = selectedVoice;
    }

    public String getNumberofWiFisconfigured() {
        return numberofWiFisconfigured;
    }

    public void setNumberofWiFisconfigured(String numberofWiFisconfigured) {
        this.numberofWiFisconfigured = numberofWiFisconfigured;
    }
}
