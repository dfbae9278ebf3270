/*
 * Static read and write helpers over two SharedPreferences files. "LoginParentalPref" holds only
 * the privacy-policy flag; all other values go to "parental". The string, int and boolean helpers
 * add KEY_METER_VALUE in front of the key before storing, while putLong and getLong use the raw
 * key. Every write calls commit, so it finishes before the method returns. The named getters and
 * setters wrap those helpers with fixed keys, so unset strings come back as "" and unset flags and
 * counters as false or 0.
 */
package com.rendato.miko_blockly.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Handles saved preferences for current device.<br><br> NOTE: Make sure that its call only after application context creation is complete i.e either in onCreate () or onResume().
 */
@SuppressWarnings("ALL")
public class ParentalPreferences {

    /**
     * Prefix added to stored keys; for example, the mobile number key "mobilenum" is stored as
     * "ParentalPreferencesmobilenum".
     */
    public static final String KEY_METER_VALUE = "ParentalPreferences";
    public static final String flagInfoScreens = "flagInfoScreens";
    private static final String flagSaveData = "flagSaveData";
    private static final String tempMobile = "tempMobile";
    private static final String tempEmail = "tempEmail";
    private static final String KEY_PREF_NAME = "name";
    private static final String KEY_PREF_EMAIL = "email";
    private static final String KEY_PREF_TOKEN = "token";
    private static final String BOT_ID = "botid";
    private static final String AUTH_ID = "authid";
    private static ParentalPreferences instance;
    private static final String KEY_FIREBASE_TOKEN = "KEY_FIREBASE_TOKEN";
    private static final String KEY_PREF_MOBILE_NUMBER = "mobilenum";
    private static final String CountryCode = "CountryCode";
    private static final String CountryName = "CountryName";

    private static final String KEY_PREF_LOGGEDIN = "login";
    private static final String KEY_PREF_UserName = "UserName";
    private static final String KEY_PREF_ISPRIVACYPOLICYSEEN = "isPrivacyPolicySeen";
    private static final String KEY_REGION_PREFERENCE = "regionPreference";
    private static final String KEY_REGION_BA_RESPONSE = "broadAnalyticsResponse";
    private static final String KEY_REGION_BANNER_RESPONSE = "bannerResponse";
    private static final String KEY_REGION_CHILD_PROFILE_RESPONSE = "childProfileResponse";
    private static final String KEY_REGION_CHILD_META_DATA_RESPONSE = "childProfileMetaDataResponse";
    private static final String RATING = "Rating";
    private static final String KEY_PREF_QBCONFIG = "qbconfig";
    private static final String KEY_IS_SHOWED_SHOWCASE_APP_STORE = "isShowedShowcaseAppStore";
    private static final String KEY_IS_COACH_MARKS_SHOWN_APP_STORE = "isCoachMarkShownAppStore";
    private static final String KEY_IS_COACH_MARKS_SEQUENCE = "isCoachMarkInSequence";

    private static final String appStoreRegion = "appStoreRegion";


    /*************************************************************** Public Singletone object Start */
    public static synchronized ParentalPreferences getInstance() {
        // Synchronized so that concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new ParentalPreferences();
        }
        return instance;
    }

    /*************************************************************** Public Singletone object End */

    /**
     * @param context Context object
     * @return
     */
    private static SharedPreferences getPreferences(final Context context) {

        return context.getSharedPreferences("parental", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getLoginPreferences(final Context context) {

        return context.getSharedPreferences("LoginParentalPref", Context.MODE_PRIVATE);
    }

    /**
     * @param context    Constext Obejct
     * @param key        key for which value needs to be set
     * @param longvalue long Value
     */
    public static void putLong(final Context context, final String key, final long longvalue) {
        // Stores under the raw key, while putInt uses the prefixed name, so the same key "x" lands
        // as "x" here but as "ParentalPreferencesx" there; the reader must use the matching
        // helper.
        getPreferences(context).edit().putLong(key, longvalue).commit();
    }

    /**
     * @param context Context object
     * @param key     key to read value form preference
     * @return
     */
    public static long getLong(final Context context, final String key) {
        // Returns 0 when the key is absent.
        return getPreferences(context).getLong(key, 0);
    }

    /**
     * @param context      Constext Obejct
     * @param key          key for which value needs to be set
     * @param stringUrlVal String Value
     */
    private static void putString(final Context context, final String key, final String stringUrlVal) {
        // commit writes synchronously on the calling thread, so this blocks until the write
        // reaches disk.
        getPreferences(context).edit().putString(key, stringUrlVal).commit();
    }

    /**
     * @param context     Constext Obejct
     * @param key         key for which value needs to be set
     * @param defaultText
     * @returns String value for that key
     */
    private static String getString(final Context context, final String key,
                                    final String defaultText) {
        // SharedPreferences throws ClassCastException if the key already holds a value of another
        // type.
        return getPreferences(context).getString(key, defaultText);
    }

    /**
     * @param context		Context object
     * @param key			key to read value form preference
     * @return
     */
    public static int getInt(final Context context, final String key){
        // Returns 0 when nothing is stored under the prefixed key.
        return getPreferences(context).getInt(KEY_METER_VALUE + key, 0);
    }

    /**
     * @param context  Constext Obejct
     * @param key      key for which value needs to be set
     * @param intValue int Value
     */
    public static void putInt(final Context context, final String key, final int intValue) {
        getPreferences(context).edit().putInt(KEY_METER_VALUE + key, intValue).commit();
    }

    public static boolean getBoolean(final Context context, final String key,
                                     final boolean defaultValue) {
        return getPreferences(context).getBoolean(KEY_METER_VALUE + key, defaultValue);
    }

    /**
     * @param context  Constext Object
     * @param key      key for which value needs to be set
     * @param value    boolean Value
     */
    public static void putBoolean(final Context context, final String key, final boolean value) {
        getPreferences(context).edit().putBoolean(KEY_METER_VALUE + key, value).commit();
    }

    public static String getStringPrefrence(final Context context, final String key) {
        // An absent key yields "" instead of null, which is why every string getter below returns
        // "" for unset values.
        return getString(context, KEY_METER_VALUE + key, "");
    }

    /**
     * @param context Context
     * @param key     Key to set in preference.
     * @param value   Value to be stored in preference.
     */
    public static void setStringPrefrence(final Context context, final String key, final String value) {
        // Passing a null value makes SharedPreferences remove the key, after which the getter
        // returns "".
        putString(context, KEY_METER_VALUE + key, value);
    }

    /*************************************************************** Public helper methods Start */

    /**
     * @param context Context object
     */
    public static void clear(final Context context) {
        // Wipes only the "parental" file, which includes the login flag and all profile values;
        // the privacy-policy flag in "LoginParentalPref" survives.
        getPreferences(context).edit().clear().commit();
    }

    public static void setLoginPref(final Context context, final boolean login) {
        putBoolean(context, KEY_PREF_LOGGEDIN, login);
    }
    public static boolean isLoggedIn(final Context context) {
        // Reads false until setLoginPref(true) has been called, and again after clear.
        return getBoolean(context, KEY_PREF_LOGGEDIN, false);
    }

    public static void setMobileNumber(final Context context, final String value) {
        setStringPrefrence(context, KEY_PREF_MOBILE_NUMBER, value);
    }

    public static String getMobileNumber(final Context context) {
        return getStringPrefrence(context, KEY_PREF_MOBILE_NUMBER);
    }

    public static void setPrivacyPolicySeen(final Context context , final boolean value) {
        // Kept in the separate login file, still with the prefix, so clear does not reset whether
        // the policy was seen.
        getLoginPreferences(context).edit().putBoolean(KEY_METER_VALUE+KEY_PREF_ISPRIVACYPOLICYSEEN, value).commit();
    }
    public static boolean getPrivacyPolicySeen(final Context context){
        return getLoginPreferences(context).getBoolean(KEY_METER_VALUE+KEY_PREF_ISPRIVACYPOLICYSEEN,  false);
    }

    public static void setKeyFirebaseToken(final Context context , final String value) {
        setStringPrefrence(context,KEY_FIREBASE_TOKEN,value);
    }
    public static String getKeyFirebaseToken(final Context context){
        return getStringPrefrence(context,KEY_FIREBASE_TOKEN);
    }

    public static void setUserName(final Context context , final String value) {
        setStringPrefrence(context, KEY_PREF_UserName,value);
    }
    public static String getUserName(final Context context){
        return getStringPrefrence(context,KEY_PREF_UserName);
    }

    public static void setName(final Context context, final String value)
    {
        setStringPrefrence(context, KEY_PREF_NAME, value);
    }

    public static String getName(final Context context)
    {
        String name = getStringPrefrence(context, KEY_PREF_NAME);
        if(TextUtils.isEmpty(name))
            name = "";
        return name;
    }

    public static void setEmail(final Context context, final String value)
    {
        setStringPrefrence(context, KEY_PREF_EMAIL, value);
    }

    public static String getEmail(final Context context)
    {
        return getStringPrefrence(context, KEY_PREF_EMAIL);
    }

    /**
     * The token is stored under the prefixed key ParentalPreferencestoken and read back by
     * getToken; an unset token reads as "".
     */
    public static void setToken(final Context context, final String value)
    {
        setStringPrefrence(context, KEY_PREF_TOKEN, value);
    }

    public static String getToken(final Context context)
    {
        return getStringPrefrence(context, KEY_PREF_TOKEN);
    }

    public static void setBotId(final Context context, final String value)
    {
        setStringPrefrence(context, BOT_ID, value);
    }

    public static String getBotId(final Context context)
    {
        return getStringPrefrence(context, BOT_ID);
    }

    public static void setAuthId(final Context context, final String value)
    {
        setStringPrefrence(context, AUTH_ID, value);
    }

    public static String getAuthId(final Context context)
    {
        return getStringPrefrence(context, AUTH_ID);
    }


    // Save QBConfig
    public static void saveQbConfig(final Context context, final String string) {
        setStringPrefrence(context, KEY_PREF_QBCONFIG, string);
    }

    // Get QBConfig
    public static String getQbConfig(final Context context) {
        return getStringPrefrence(context, KEY_PREF_QBCONFIG);
    }

    /**
     * MixpanelAnalytics puts this value after "+" and before the mobile number to build the user
     * identity, so an unset code leaves only "+" and the number.
     */
    public static void setCountryCode(final Context context , final String value) {
        setStringPrefrence(context,CountryCode,value);
    }
    public static String getCountryCode(final Context context){
        return getStringPrefrence(context,CountryCode);
    }

    public static void setCountryName(final Context context , final String value) {
        setStringPrefrence(context,CountryName,value);
    }
    public static String getCountryName(final Context context){
        return getStringPrefrence(context,CountryName);
    }

    /**
     * Uses its own key, separate from mobilenum, so writing a temporary mobile number leaves the
     * saved one unchanged.
     */
    public static void setTempMobile(final Context context, final String value)
    {
        setStringPrefrence(context, tempMobile, value);
    }

    public static String getTempMobile(final Context context)
    {
        return getStringPrefrence(context, tempMobile);
    }

    /**
     * Stored under tempEmail, apart from the email key, so the two values never overwrite each
     * other.
     */
    public static void setTempEmail(final Context context, final String value)
    {
        setStringPrefrence(context, tempEmail, value);
    }

    public static String getTempEmail(final Context context)
    {
        return getStringPrefrence(context, tempEmail);
    }

    public static String getRATING(final Context context) {
        return getStringPrefrence(context, RATING);
    }

    public static void setRATING(final Context context, final String value) {
        setStringPrefrence(context, RATING, value);
    }

    public static void setRegionMikoPreference(final Context context, final boolean value) {
        // Stored through the prefixed boolean helpers; it reads false until it is set.
        putBoolean(context, KEY_REGION_PREFERENCE, value);
    }

    public static boolean getRegionMikoPreference(final Context context) {
        return getBoolean(context, KEY_REGION_PREFERENCE, false);
    }

    public static void setBroadAnalyticsResponse(final Context context, final BroadAnalyticsData broadAnalyticsResponse) {
        // Stored as the string Utils.getStringFromModel returns; getBroadAnalyticsResponse parses
        // it back with Gson.
        setStringPrefrence(context, KEY_REGION_BA_RESPONSE, Utils.getStringFromModel(broadAnalyticsResponse));
    }

    public static BroadAnalyticsData getBroadAnalyticsResponse(final Context context) {
        // When nothing is stored, jsonData is "" and Gson returns null; malformed JSON throws, and
        // the catch also returns null, so callers get null in both cases.
        try {
        String jsonData = getStringPrefrence(context, KEY_REGION_BA_RESPONSE);
        return new Gson().fromJson(jsonData, BroadAnalyticsData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Both this getter and its setter use the isCoachMarkShownAppStore key, and the flag reads
     * false until it is set.
     */
    public static boolean getIsShowedShowcaseAppStore(final Context context) {
        return getBoolean(context, KEY_IS_COACH_MARKS_SHOWN_APP_STORE, false);
    }

    public static void setIsShowedShowcaseAppStore(final Context context, final boolean value) {
        putBoolean(context, KEY_IS_COACH_MARKS_SHOWN_APP_STORE, value);
    }

    /**
     * Holds an int sequence position, which is 0 when it was never set.
     */
    public static int getIsCoachMarkSequence(final Context context) {
        return getInt(context, KEY_IS_COACH_MARKS_SEQUENCE);
    }

    public static void setIsCoachMarkSequence(final Context context, final int sequence) {
        putInt(context, KEY_IS_COACH_MARKS_SEQUENCE, sequence);
    }

    public static String getAppStoreRegion(final Context context) {
        // An unset region reads as "".
        return getStringPrefrence(context, appStoreRegion);
    }

    public static void setAppStoreRegion(final Context context , final String value) {
        setStringPrefrence(context, appStoreRegion, value);
    }

}
