/*
 * Singleton wrapper around the Mixpanel SDK that sends Event objects as event properties or as
 * people-profile properties. getInstance must run before either send method, because it creates
 * the static mixpanel and people handles that both of them dereference. sendMixpanelProperties
 * sets the profile properties, then identifies the user by "+" plus the country code and mobile
 * number read from ParentalPreferences, and increments a counter. sendAnalyticsToMixpanel tracks a
 * named event, attaching the event's JSON as its properties when it can.
 */
package com.rendato.miko_blockly.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;

public class MixpanelAnalytics {

    private static final String TAG = "AnalyticsQueue";
    private static MixpanelAnalytics instance;
    public static MixpanelAPI mixpanel;
    public static MixpanelAPI.People people;

    static Context mcontext;

    /**
     * Only the first call does any setup; on that call the context must be an Activity because of
     * the cast at the end. Later calls ignore the argument and return the existing instance.
     */
    public static MixpanelAnalytics getInstance(Context mContext){
        if(instance == null){
            mcontext = mContext.getApplicationContext();
            instance = new MixpanelAnalytics();
            Log.e(TAG,"getInstance:inside ");
            mixpanel = MixpanelAPI.getInstance(mContext, "YOUR_MIXPANEL_TOKEN");
            people = mixpanel.getPeople();
            mixpanel.getPeople().showNotificationIfAvailable((Activity)mContext);
        }
        return instance;
    }

    public void sendMixpanelProperties(Context activity, Event event){

        Log.e(TAG,"sendMixpanelProperties:not null people" + event.toString());
        try {
            // A JSONException is only printed, and the identify and increment steps below still
            // run.
            people.set(event.toJsonObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG,"sendMixpanelProperties mobile number is: " + ParentalPreferences.getCountryCode(activity) + ""
                + ParentalPreferences.getMobileNumber(activity));
        // The identity joins "+", the country code and the mobile number; for example, code "1"
        // and number "5550100" give "+15550100". The same string is used for both people and
        // mixpanel so that the profile and the tracked events share an identity.
        people.identify("+"+ParentalPreferences.getCountryCode(activity) + ""
                + ParentalPreferences.getMobileNumber(activity));
        mixpanel.identify("+"+ParentalPreferences.getCountryCode(activity) + ""
                + ParentalPreferences.getMobileNumber(activity));
        // Each call adds 1 to the profile's Update Count property.
        people.increment("Update Count", 1);
    }

    /**
     * A null event and a JSON conversion failure both still record the event, just with no
     * properties.
     */
    public void sendAnalyticsToMixpanel(String eventName, Event event){
        try {
            if (event != null)
                mixpanel.track(eventName, event.toJsonObject());
            else
                mixpanel.track(eventName, null);
        } catch (JSONException e) {
            mixpanel.track(eventName, null);
        }
    }
}
