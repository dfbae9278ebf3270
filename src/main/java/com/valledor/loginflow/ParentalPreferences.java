/*
 * Static wrappers over Android SharedPreferences that persist login, profile, token, region and
 * coach-mark state. Most values go through the string, int and boolean helpers, which prefix the
 * caller's key with KEY_METER_VALUE and store it in the "parental" file; putLong and getLong use
 * the key unprefixed. Only the privacy-policy flag lives in a second file, "LoginParentalPref".
 * Each write uses commit, and missing values read back as 0, false or an empty string.
 */
package com.valledor.loginflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rendato.miko_blockly.utils.BroadAnalyticsData;
import com.google.gson.Gson;

public class ParentalPreferences {
    private static ParentalPreferences instance;
    private static final String KEY_IS_COACH_MARKS_SHOWN_APP_STORE = "isCoachMarkShownAppStore";
    private static final String KEY_IS_COACH_MARKS_SEQUENCE = "isCoachMarkInSequence";
    private static final String appStoreRegion = "appStoreRegion";

    private static final String DISCONNECTION_STATUS = "disconnected";

    public final static String KEY_METER_VALUE = "ParentalPreferences";

    private static final String KEY_PREF_MOBILE_NUMBER = "mobilenum";
    private static final String KEY_PREF_ISPRIVACYPOLICYSEEN = "isPrivacyPolicySeen";
    private static final String KEY_FIREBASE_TOKEN = "KEY_FIREBASE_TOKEN";
    private static final String KEY_PREF_UserName = "UserName";
    private static final String KEY_PREF_EMAIL = "email";
    private static final String KEY_PREF_NAME = "name";
    private static final String KEY_PREF_TOKEN = "token";

    /**
     * Synchronized so concurrent first calls build only one instance; the object carries no state,
     * since every field and method of the class is static.
     */
    public static synchronized ParentalPreferences getInstance() {
        if (instance == null) {
            instance = new ParentalPreferences();
        }
        return instance;
    }

    /**
     * Private mode limits the file to this app, and Android caches the SharedPreferences object
     * per file name, so repeated calls share one instance.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("parental", Context.MODE_PRIVATE);
    }

    /**
     * A separate file from getPreferences, so clear() leaves the privacy-policy flag stored here
     * intact.
     */
    private static SharedPreferences getLoginPreferences(Context context) {
        return context.getSharedPreferences("LoginParentalPref", Context.MODE_PRIVATE);
    }

    /**
     * Stores under the raw key, without the KEY_METER_VALUE prefix that the public int, boolean
     * and string helpers add.
     */
    public static void putLong(Context context, String key, long value) {
        // commit writes to disk synchronously on the calling thread and returns a success flag,
        // which is ignored here.
        getPreferences(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        // Returns 0 when the key was never written.
        return getPreferences(context).getLong(key, 0);
    }

    private static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    private static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * The stored key is KEY_METER_VALUE plus key, so the key "isCoachMarkInSequence" is read from
     * "ParentalPreferencesisCoachMarkInSequence"; an absent entry gives 0.
     */
    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(KEY_METER_VALUE + key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(KEY_METER_VALUE + key, value).commit();

    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(KEY_METER_VALUE + key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(KEY_METER_VALUE + key, value).commit();

    }

    /**
     * Returns an empty string, not null, when nothing is stored under the prefixed key;
     * getMobileNumber, for example, reads "ParentalPreferencesmobilenum".
     */
    public static String getStringPrefrence(Context context, String key) {

        return getString(context,KEY_METER_VALUE + key, "");
    }

    public static void setStringPrefrence(Context context, String key,String value) {

        putString(context,KEY_METER_VALUE + key, value);
    }

    /**
     * Wipes every key in the "parental" file, including login, token and profile data, but not the
     * privacy-policy flag in LoginParentalPref.
     */
    public static void clear(Context context) {
        getPreferences(context).edit().clear().commit();
    }

    //Login
    private static final String KEY_PREF_LOGGEDIN = "login";
    public static void setLoginPref(Context context, boolean loginPref) {
        putBoolean(context,KEY_PREF_LOGGEDIN, loginPref);
    }

    /**
     * False until setLoginPref(true) has been called, and false again after clear().
     */
    public static boolean isLoggedIn(Context context) {
        return getBoolean(context,KEY_PREF_LOGGEDIN, false);
    }

    public static void setMobileNumber(Context context, String value) {
        setStringPrefrence(context,KEY_PREF_MOBILE_NUMBER,value);
    }

    public static String getMobileNumber(Context context) {
        return getStringPrefrence(context,KEY_PREF_MOBILE_NUMBER);
    }

    public static void setPrivacyPolicySeen(Context context ,boolean value) {
        // Builds the prefixed key directly instead of calling putBoolean, because putBoolean
        // writes to the "parental" file rather than the login file.
        getLoginPreferences(context).edit().putBoolean(KEY_METER_VALUE + KEY_PREF_ISPRIVACYPOLICYSEEN, value).commit();
    }
    public static boolean getPrivacyPolicySeen(Context context) {
        return getLoginPreferences(context).getBoolean(KEY_METER_VALUE + KEY_PREF_ISPRIVACYPOLICYSEEN, false);
    }

    public static void setKeyFirebaseToken(Context context,String value) {
        setStringPrefrence(context,KEY_FIREBASE_TOKEN,value);
    }

    public static String getKeyFirebaseToken(Context context) {
        return getStringPrefrence(context,KEY_FIREBASE_TOKEN);
    }

    public static void setUserName(Context context,String value) {
        setStringPrefrence(context,KEY_PREF_UserName,value);
    }

    public static String getUserName(Context context) {
        return getStringPrefrence(context,KEY_PREF_UserName);
    }

    public static void setName(Context context,String value) {
        setStringPrefrence(context,KEY_PREF_NAME,value);
    }

    public static String getName(Context context) {
        String v = getStringPrefrence(context,KEY_PREF_NAME);
        // isEmpty also treats null as empty, so this method never returns null.
        return TextUtils.isEmpty(v) ? "" : v;
    }

    public static void setEmail(Context context,String value) {
        setStringPrefrence(context,KEY_PREF_EMAIL,value);
    }

    public static String getEmail(Context context) {
        return getStringPrefrence(context,KEY_PREF_EMAIL);
    }

    public static void setToken(Context context,String value) {
        setStringPrefrence(context,KEY_PREF_TOKEN,value);
    }

    public static String getToken(Context context) {
        return getStringPrefrence(context,KEY_PREF_TOKEN);
    }

    private static final String BOT_ID = "botid";
    public static void setBotId(Context context,String value) {
        setStringPrefrence(context,BOT_ID,value);
    }

    public static String getBotId(Context context) {
        return getStringPrefrence(context,BOT_ID);
    }

    private static final String AUTH_ID = "authid";
    public static void setAuthId(Context context,String value) {
        setStringPrefrence(context,AUTH_ID,value);
    }

    public static String getAuthId(Context context) {
        return getStringPrefrence(context,AUTH_ID);
    }

    private static final String KEY_PREF_QBCONFIG = "qbconfig";
    public static void saveQbConfig(Context context,String value) {
        setStringPrefrence(context,KEY_PREF_QBCONFIG,value);
    }

    public static String getQbConfig(Context context) {
        return getStringPrefrence(context,KEY_PREF_QBCONFIG);
    }

    private static final String CountryCode = "CountryCode";
    public static void setCountryCode(Context context,String value) {
        setStringPrefrence(context,CountryCode,value);
    }

    public static String getCountryCode(Context context) {
        return getStringPrefrence(context,CountryCode);
    }

    private static final String CountryName = "CountryName";
    public static void setCountryName(Context context,String value) {
        setStringPrefrence(context,CountryName,value);
    }

    public static String getCountryName(Context context) {
        return getStringPrefrence(context,CountryName);
    }

    private static final String tempMobile = "tempMobile";
    public static void setTempMobile(Context context,String value) {
        setStringPrefrence(context,tempMobile,value);
    }

    public static String getTempMobile(Context context) {
        return getStringPrefrence(context,tempMobile);
    }

    private static final String tempEmail = "tempEmail";
    public static void setTempEmail(Context context,String value) {
        setStringPrefrence(context,tempEmail,value);
    }

    public static String getTempEmail(Context context) {
        return getStringPrefrence(context,tempEmail);
    }

    private static final String KEY_REGION_PREFERENCE = "regionPreference";
    private static final String KEY_REGION_CHILD_PROFILE_RESPONSE = "childProfileResponse";
    private static final String KEY_REGION_BA_RESPONSE = "broadAnalyticsResponse";
    private static final String KEY_REGION_BANNER_RESPONSE = "bannerResponse";
    private static final String KEY_REGION_CHILD_META_DATA_RESPONSE = "childProfileMetaDataResponse";

    /**
     * The data argument comes before the key, the reverse of setStringPrefrence; any caller-chosen
     * key gets the same KEY_METER_VALUE prefix.
     */
    public static void setLevelData(Context context,String data,String KEY) {
        setStringPrefrence(context,KEY,data);
    }

    public static String getLevelData(Context context,String Key) {
        return getStringPrefrence(context,Key);
    }

    /**
     * Uses the same storage as setLevelData, so a level entry and an activity entry under the same
     * key overwrite each other.
     */
    public static void setActivityData(Context context,String data,String KEY) {
        setStringPrefrence(context,KEY,data);
    }

    public static String getActivityData(Context context,String Key) {
        return getStringPrefrence(context,Key);
    }

    private static final String RATING = "Rating";
    public static String getRATING(Context context) {
        return getStringPrefrence(context,RATING);
    }

    public static void setRATING(Context context,String rating) {
        setStringPrefrence(context,RATING,rating);
    }

    /**
     * Writes the region flag under its own prefixed key, separate from the login key.
     */
    public static void setRegionMikoPreference(Context context,boolean loginPref) {
        putBoolean(context,KEY_REGION_PREFERENCE, loginPref);
    }

    public static boolean getRegionMikoPreference(Context context) {
        return getBoolean(context,KEY_REGION_PREFERENCE, false);
    }

    /**
     * Stored under the prefixed key "ParentalPreferencesdisconnected"; reads false when never set.
     */
    public static void setDisconnectionStatus(Context context,boolean status) {
        putBoolean(context,DISCONNECTION_STATUS, status);
    }

    public static boolean getDisconnectionStatus(Context context) {
        return getBoolean(context,DISCONNECTION_STATUS, false);
    }

    public static void setBroadAnalyticsResponse(Context context, BroadAnalyticsData broadAnalyticsResponse) {
        // The model is turned into text by Utils.getStringFromModel and kept as a prefixed string.
        setStringPrefrence(context,KEY_REGION_BA_RESPONSE,Utils.getStringFromModel(broadAnalyticsResponse));
    }

    public static BroadAnalyticsData getBroadAnalyticsResponse(Context context) {
        BroadAnalyticsData result = null;
        String broadAnalyticsString;
        // Gson yields null for the empty string returned when nothing is stored, and any parse
        // failure is caught, so callers must handle a null result.
        try {
            broadAnalyticsString = getStringPrefrence(context,KEY_REGION_BA_RESPONSE);
            Gson gson = new Gson();
            result = gson.fromJson(broadAnalyticsString,BroadAnalyticsData.class);

        }catch (Exception e) {

        }
        return result;
    }

    public static final String flagInfoScreens = "flagInfoScreens";
    private static final String flagSaveData = "flagSaveData";


    /**
     * Defaults to false, so the app store coach marks count as not shown until the setter stores
     * true.
     */
    public static boolean getIsShowedShowcaseAppStore( Context context) {
        return getBoolean( context,KEY_IS_COACH_MARKS_SHOWN_APP_STORE, false);
    }

    public static void setIsShowedShowcaseAppStore( Context context,boolean isShowedShowcaseAppStore) {
        putBoolean(context,KEY_IS_COACH_MARKS_SHOWN_APP_STORE, isShowedShowcaseAppStore);
    }

    private static final String KEY_IS_SHOWED_SHOWCASE_APP_STORE = "isShowedShowcaseAppStore";

    /**
     * Returns 0 when no coach-mark step has been stored.
     */
    public static int getIsCoachMarkSequence(Context context) {
        return getInt(context,KEY_IS_COACH_MARKS_SEQUENCE);
    }

    public static void setIsCoachMarkSequence(Context context,int isCoachMarkSequence) {
        putInt(context,KEY_IS_COACH_MARKS_SEQUENCE, isCoachMarkSequence);
    }

    /**
     * Returns an empty string until setAppStoreRegion stores a value.
     */
    public static String getAppStoreRegion(Context context) {
        return getStringPrefrence(context,appStoreRegion);
    }

    public static void setAppStoreRegion(Context context,String region) {
        setStringPrefrence(context,appStoreRegion, region);
    }
}
