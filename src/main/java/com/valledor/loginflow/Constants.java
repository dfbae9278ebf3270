/*
 * Shared constants for the login flow: a preferences name, response status strings, analytics
 * event names, button labels, dialog codes and two message strings that can change at run time.
 */
package com.valledor.loginflow;

public class Constants {
    /**
     * Same value as My_PREFERENCE in the miko_blockly utils Constants, so both name the same file
     * if used with getSharedPreferences.
     */
    public static final String My_PREFERENCE = "MyPrefs";

    public static final String responseSuccess = "success";
    public static final String responseError = "error";

    // analytics
    public static final String event_source = "ParentalApp";
    public static final String VALUE = "value";
    public static final String Count = "count";
    /**
     * From here down, each string is spelled exactly like its constant's name, so renaming a
     * constant alone leaves the value other code sees unchanged.
     */
    public static final String EXCEPTION_OCCOURED = "EXCEPTION_OCCOURED";
    public static final String PHONE_DETAILS = "PHONE_DETAILS";
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String LOGIN_FAILED = "LOGIN_FAILED";
    public static final String AUTHENTICATED = "AUTHENTICATED";
    public static final String NO_BOT_LINKED = "NO_BOT_LINKED";
    public static final String BOTS_LINKED = "BOTS_LINKED";
    public static final String CODEMASTER_NOT_AVAILABLE = "CODEMASTER_NOT_AVAILABLE";
    public static final String VALID_PURCHASE = "VALID_PURCHASE";
    public static final String MIKO2_DISCONNECTED = "MIKO2_DISCONNECTED";
    public static final String BOT_LIST_PAGE = "BOT_LIST_PAGE";
    public static final String MIKO_NOT_FOUND = "MIKO_NOT_FOUND";
    public static final String OOPS_ERROR = "OOPS_ERROR";
    public static final String WIFI_ERROR = "WIFI_ERROR";
    public static final String RESCAN_BOT_LIST = "RESCAN_BOT_LIST";
    public static final String LOGOUT_SUCCESS = "LOGOUT_SUCCESS";

    // button texts
    public static final String OK = "OK";
    public static final String Cancel = "Cancel";
    public static final String Login = "Login";
    public static final String Logout = "Logout";
    public static final String Back = "Back";

    // dialog function numbers
    public static final int Parentall1 = 101;
    public static final int Parentall2 = 102;
    public static final int ReloadCloud = 411;
    public static final int editMobile = 700;
    public static final int editEmail = 701;
    public static final int registok = 751;
    public static final int NoInternetCase = 801;
    public static final int unableToAssociate = 804;

    /**
     * Mutable process-wide values with no synchronization; each getter returns whatever the last
     * setter stored, or the initial value until then.
     */
    private static String OTPMEASSAGE = "";
    private static String SUCCESSLOGIN = "";

    public static String getOTPMEASSAGE() {
        return OTPMEASSAGE;
    }

    public static void setOTPMEASSAGE(String message) {
        OTPMEASSAGE = message;
    }

    public static String getSUCCESSLOGIN() {
        return SUCCESSLOGIN;
    }

    public static void setSUCCESSLOGIN(String message) {
        SUCCESSLOGIN = message;
    }
}
