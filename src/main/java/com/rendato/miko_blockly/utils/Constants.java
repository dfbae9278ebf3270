/*
 * String keys for the code-game side; each matches the same-named constant in the login flow's
 * Constants except event_source.
 */
package com.rendato.miko_blockly.utils;

public class Constants {
    public static final String My_PREFERENCE = "MyPrefs";
    public static final String event_source = "CodeMaster";
    public static final String PHONE_DETAILS = "PHONE_DETAILS";
    public static final String VALUE = "value";
}
