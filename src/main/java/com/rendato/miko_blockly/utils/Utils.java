/*
 * Gathers app-wide helpers behind a lazily created singleton. The helpers build Retrofit Service
 * clients on a shared OkHttp setup, persist and reload a JSON configuration file in app-private
 * storage, read shared preferences, animate view expansion and collapse, and run small string,
 * number, version and connectivity checks. Configuration written by writeConfigurationData is
 * parsed back by ReadConfigurationData. getParentalURL, getAppStoreURL and getGoogleKey draw their
 * values from that file and fall back to fixed values when it is absent or unreadable. The service
 * factories then use those URLs as their base. The only shared state is the singleton instance and
 * the configuration file.
 */
package com.rendato.miko_blockly.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valledor.loginflow.custom_interface.Service;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Utils {

    private static final int HOUR_MILLIS = 3600000;
    public final String BotSelectionFrag = "BotSelectionFrag";
    private static final int DAY_MILLIS = 86400000;
    private static final int MINUTE_MILLIS = 60000;
    private static final int SECOND_MILLIS = 1000;
    private Toast msg = null;
    public static int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final String codeMasterModuleNo = "1";

    /**
     * Holds the single instance handed out by getInstance; it is created on the first call and
     * reused after that.
     */
    private static Utils utilities = null;
    private Retrofit retrofit;
    /**
     * Duration in milliseconds of both expand and collapse animations.
     */
    private static final int EXPAND_COLLAPSE_SPEED = 100;
    /**
     * Name of the configuration file inside the app's private files directory, shared by the write
     * and read methods.
     */
    public static String configFile = "ConfigurationData.json";
    public static String ShopifyconfigFile = "ShopifyConfigurationData.json";
    public static int flagSuccessScreenNo = 0;
    private static final long ANIMATION_DURATION = 300;

    public static Utils getInstance() {
        if (null == utilities) {
            return utilities = new Utils();
        }
        return utilities;
    }

    /**
     * Builds a fresh client on every call, so each service factory gets its own connection setup.
     * BODY-level logging records full request and response bodies. Writes get a five-minute
     * timeout, while connect and read get thirty seconds each.
     */
    private OkHttpClient getClient(String base_url, Context mContext) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);


        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(5, TimeUnit.MINUTES);


        httpClient.addInterceptor(logging);


        return httpClient.build();
    }

    /**
     * Each getValue overload reads the same private preference file. A null context returns null
     * here rather than default_value.
     */
    public synchronized String getValue(String key, String default_value, Context mcontext) {
        if (mcontext == null) {
            return null;
        }
        SharedPreferences getPrefs = mcontext.getSharedPreferences(Constants.My_PREFERENCE, Context.MODE_PRIVATE);

        return getPrefs.getString(key, default_value);
    }

    /**
     * A null context yields 0, not default_value.
     */
    public synchronized int getValue(String key, int default_value, Context mcontext) {
        if (mcontext == null) {
            return 0;
        }
        SharedPreferences getPrefs = mcontext.getSharedPreferences(Constants.My_PREFERENCE, Context.MODE_PRIVATE);

        return getPrefs.getInt(key, default_value);
    }

    /**
     * As with the int overload, a null context yields 0 regardless of default_value.
     */
    public synchronized long getValue(String key, long default_value, Context mcontext) {
        if (mcontext == null) {
            return 0;
        }
        SharedPreferences getPrefs = mcontext.getSharedPreferences(Constants.My_PREFERENCE, Context.MODE_PRIVATE);

        return getPrefs.getLong(key, default_value);
    }


    /**
     * The email must be non-null, because the pattern matcher rejects null input.
     */
    public boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Uses a fixed base URL and a lenient Gson. No call adapter is registered, so interface
     * methods must use return types that Retrofit's built-in adapter handles, such as Call.
     */
    public synchronized Service createServiceStatic(Context mContext) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        String appStoreUrl = "http://prod2.host.example:4545/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(appStoreUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getClient(null, mContext))
                .build();
        return retrofit.create(Service.class);
    }

    /**
     * Differs from the other factories in two ways. The RxJava2 adapter is registered, so
     * Observable-style returns work, and the converter uses default, non-lenient Gson. The base
     * URL comes from the configuration file, and Retrofit rejects a base URL that does not end in
     * a slash.
     */
    public synchronized Service createRestServiceRXjava(String token, Context mContext) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getAppStoreURL(mContext))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getClient(null, mContext))
                .build();
        return retrofit.create(Service.class);
    }

    /**
     * Targets the parental base URL that getParentalURL resolves from the configuration file, with
     * lenient JSON parsing.
     */
    public synchronized Service botUnlinkRetrofit(String token, Context mContext) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getParentalURL(mContext))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getClient(token, mContext))
                .build();
        return retrofit.create(Service.class);
    }

    /**
     * Reads the configuration file on every call. When the file is missing or cannot be parsed,
     * the fixed fallback URL is returned instead.
     */
    public String getParentalURL(Context mContext) {
        String parentalURL = "";
        AppConfigurationResponse appConfigurationResponse = ReadConfigurationData(mContext);
        if (null != appConfigurationResponse) {
            parentalURL = appConfigurationResponse.getData().getPARENTALBASEURL();
            Log.e("getParentalURL", "from file: " + parentalURL);
        } else {
            parentalURL = "http://prod2.host.example:4545/";
        }

        return parentalURL;
    }

    /**
     * Resolves the app store base URL from the stored configuration on each call, with a fixed
     * fallback when nothing could be read.
     */
    public String getAppStoreURL(Context mContext) {
        String appStoreUrl = "";
        AppConfigurationResponse appConfigurationResponse = ReadConfigurationData(mContext);
        if (null != appConfigurationResponse) {
            appStoreUrl = appConfigurationResponse.getData().getAppStoreUrl();
            Log.e("getParentalURL", "from file: " + appStoreUrl);
        } else {
            appStoreUrl = "http://beta1.host.example:4549/app/";
        }

        return appStoreUrl;
    }

    /**
     * Serialises the response with Gson, passes it through unEscapeString, and writes the result
     * to configFile. Whether createNewFile reports true or false only changes the log message.
     * Opening a FileOutputStream truncates any existing file, so the old content is always
     * replaced. I/O failures are logged and swallowed, so callers cannot tell whether the write
     * succeeded.
     */
    public static void writeConfigurationData(AppConfigurationResponse appConfigurationResponse, Context mContext) {
        try {
            Gson gson = new Gson();

            File mFile = new File(mContext.getFilesDir() + "/" + configFile);
            String s = mFile.getAbsolutePath();
            Log.e("Configchanges", "writeToFile: " + s);
            boolean isSuccess = mFile.createNewFile();
            if (isSuccess) {
                Log.d("Configchanges", "File is created! : ");
            } else {
                Log.d("Configchanges", "File already exists.");
            }
            FileOutputStream outputStream = new FileOutputStream(mFile);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            String Value = gson.toJson(appConfigurationResponse);
            // Turns literal newline and tab characters into two-character escape sequences before
            // writing.
            Value = unEscapeString(Value);
            Log.d("Configchanges", "writeToFile-Value : " + unEscapeString(Value));
            outputStreamWriter.write(Value);
            outputStreamWriter.close();
            Log.d("Configchanges", "Configchanges: " + "Success");
        } catch (IOException e) {
            Log.e("Configchanges", "File write failed: " + e.toString());
        }
    }

    /**
     * Parses the file into the full response, then re-serialises just its data object and reads it
     * back as a flat String map. Numbers and booleans come through as their text. A missing file,
     * an I/O error or a malformed document returns null. A data value that is not a JSON primitive
     * fails the map parse and is caught the same way.
     */
    public HashMap<String, String> ReadConfigurationDataMap(Context mContext) {
        try (InputStream stream = mContext.openFileInput(configFile)) {
            if (stream != null) {
                Gson gson = new Gson();
                InputStreamReader inputStreamReader = new InputStreamReader(stream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                AppConfigurationResponse appConfigurationResponse = gson.fromJson(bufferedReader, AppConfigurationResponse.class);
                // A null response or null data serialises to the JSON literal null, which parses
                // back to a null map.
                String tempString = gson.toJson(appConfigurationResponse == null ? null : appConfigurationResponse.getData());
                tempString = unEscapeString(tempString);
                Type mapType = new TypeToken<HashMap<String, String>>() {
                }.getType();
                HashMap<String, String> configData = gson.fromJson(tempString, mapType);
                Log.d("Configchanges", "ReadFromFile " + unEscapeString(tempString));
                return configData;
            }
        } catch (FileNotFoundException e) {
            Log.e("Configchanges", "File not found: " + e.toString());
        } catch (IOException | JsonParseException e) {
            Log.e("Configchanges", "Can not read file: " + e.toString());
        }

        return null;
    }

    /**
     * Returns null if the file does not exist, cannot be read, fails to parse or is empty. Gson
     * yields null for an empty document. The re-serialised tempString is built only for the log
     * line.
     */
    public AppConfigurationResponse ReadConfigurationData(Context mContext) {
        AppConfigurationResponse appConfigurationResponse = null;
        try (InputStream stream = mContext.openFileInput(configFile)) {
            if (stream != null) {
                Gson gson = new Gson();
                InputStreamReader inputStreamReader = new InputStreamReader(stream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                appConfigurationResponse = gson.fromJson(bufferedReader, AppConfigurationResponse.class);
                String tempString = gson.toJson(appConfigurationResponse);
                tempString = unEscapeString(tempString);
                Log.d("Configchanges", "ReadFromFile " + unEscapeString(tempString));
            }
        } catch (FileNotFoundException e) {
            Log.e("Configchanges", "File not found: " + e.toString());
        } catch (IOException | JsonParseException e) {
            Log.e("Configchanges", "Can not read file: " + e.toString());
        }

        return appConfigurationResponse;
    }

    /**
     * Builds a device description from the manufacturer, model, release string and the name of the
     * current SDK level, then sends it as an analytics event. Any exception, including one from
     * reflection, aborts the send and is only printed.
     */
    public static void sendModelDetailsAnalytics() {
        try {

            String codeName = "";
            // Scans the public static fields of VERSION_CODES for one whose value equals SDK_INT.
            // If several codes share that value, the last one getFields returns wins. If none
            // matches, codeName stays empty.
            for (Field field : Build.VERSION_CODES.class.getFields())
                if (Modifier.isStatic(field.getModifiers()) && field.getInt(null) == android.os.Build.VERSION.SDK_INT) codeName = field.getName();
            String modelName = Build.MANUFACTURER
                    + " " + Build.MODEL + " " + Build.VERSION.RELEASE
                    + " " + codeName;
            APIS.getAnaliticsMSG(Constants.event_source, Constants.PHONE_DETAILS, Constants.VALUE,
                    modelName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces each newline character with a backslash followed by n, and each tab with a
     * backslash followed by t. For example, a, newline, b becomes the four characters a,
     * backslash, n, b. All other characters are copied unchanged. A null input throws.
     */
    public static String unEscapeString(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            switch (s.charAt(i)) {
                case '\n':
                    sb.append("\\n");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;

                default:
                    sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Multiplies by the display density, so 16 dp at density 2.0 gives 32 pixels. The result is
     * not rounded.
     */
    public static float convertDpToPixels(Context mContext, float dp) {
        return dp * mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the reference so the check can be used inline. A null errorMessage produces the
     * message text "null" through String.valueOf.
     */
    public static <T> T checkNotNull(
            final T reference, @Nullable final Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * A null collection throws NullPointerException and an empty one throws
     * IllegalArgumentException, both with the same message.
     */
    public static <I, T extends Collection<I>> T checkNotEmpty(
            final T reference, @Nullable final Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        if (reference.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public void dismissShowCase() {
    }

    /**
     * A null object gives an empty string rather than the JSON text null.
     */
    public static String getStringFromModel(Object object) {
        String json = "";
        if (null != object) {
            Gson gson = new Gson();
            json = gson.toJson(object);
        }
        return json;
    }

    /**
     * Measures the view at its parent's exact width with unbounded height to find the height it
     * wants. It then grows the height from 1 pixel towards that target over the animation. The
     * parent must already be laid out, since its width is read here.
     */
    public static void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With a target of 200, the height is 100 at the halfway point. On the final frame
                // the height switches to WRAP_CONTENT, so later content changes can still resize
                // the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(EXPAND_COLLAPSE_SPEED);
        v.startAnimation(a);
    }

    /**
     * Shrinks from the current measured height to zero, then hides the view with GONE. The layout
     * height is left at the last value written, and expand resets it before growing again.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // With an initial height of 200 and interpolatedTime of 0.25, the height
                    // becomes 200 - 50 = 150.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(EXPAND_COLLAPSE_SPEED);
        v.startAnimation(a);
    }

    /**
     * Only the exact strings "0.00" and "0.0" map to "Free". Other values, including "0", are
     * rounded through getAmountInInt, so "12.6" becomes "13". A null amount throws.
     */
    public String getAmount(String amount) {
        String Amount = "";
        if (amount.equals("0.00") || amount.equals("0.0")) {
            Amount = "Free";
        } else {

            Amount = getAmountInInt(amount);
        }

        return Amount;
    }

    /**
     * Parses as a float and rounds half up. Text that is not a number throws
     * NumberFormatException.
     */
    public String getAmountInInt(String amount) {
        return String.valueOf(Math.round(Float.parseFloat(amount)));
    }


    /**
     * Math.round rounds half up, so 2.5 gives "3" and -2.5 gives "-2".
     */
    public String getAmountDoubleToInt(Double amount) {
        return String.valueOf(((int) Math.round(amount)));
    }

    /**
     * Reports true when any network whose type name is WIFI or MOBILE, ignoring case, is
     * connected. Other network types are not counted, and a null context returns false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager conn_mgr = null;
        boolean haveConnectedWifi = false, haveConnectedMobile = false;
        if (context != null) {
            conn_mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfos = conn_mgr.getAllNetworkInfo();
            for (NetworkInfo ni : netInfos) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        haveConnectedWifi = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        haveConnectedMobile = true;
            }
        }

        return haveConnectedWifi || haveConnectedMobile;
    }


    /**
     * Same lenient setup as createServiceStatic, but the caller supplies the base URL, which
     * Retrofit requires to end in a slash.
     */
    public synchronized Service createService(String baseUrl, Context contexte) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getClient(null, contexte))
                .build();
        return retrofit.create(Service.class);
    }

    public static String getBaseUrl(String url) {
        String result = "";
        try {
            URL aURL = new URL(url);
            result = aURL.getProtocol() + "://" + aURL.getHost();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an empty string when no configuration could be read.
     */
    public static String getGoogleKey(Context context) {
        String key = "";
        AppConfigurationResponse model = Utils.getInstance().ReadConfigurationData(context);
        if (null != model) {
            key = model.getData().getGoogle_key();
        }
        return key;
    }

    /**
     * Returns true only if a running process has exactly the given name and foreground importance.
     * A null process list or any exception yields false.
     */
    public boolean isAppOnForeground(Context context, String packageName) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Resolves the base URL from the configuration on each call and pairs it with a lenient Gson
     * converter. Like the other lenient factories, it has no RxJava adapter.
     */
    public synchronized Service createServiceForAppStore(Context context) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        String appStoreUrl = getAppStoreURL(context);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(appStoreUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getClient(null, context))
                .build();
        return retrofit.create(Service.class);
    }

    /**
     * The input must be non-empty, because an empty string makes substring throw.
     */
    public static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    /**
     * Returns the HTTP status for a retrofit HttpException. Any other throwable fails the cast,
     * and a null one fails on code(); in both cases the exception is caught and 0 is returned.
     */
    public static int getHttpCode(Throwable throwable) {
        int code = 0;
        try {
            HttpException exception = (HttpException) throwable;
            code = exception.code();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * The view's background must be a GradientDrawable, or the cast throws. colorId is a color
     * resource id, not a color value.
     */
    public void setGradientBgColor(Activity activity, View view, int colorId) {
        GradientDrawable background = (GradientDrawable) view.getBackground();
        background.setColor(activity.getResources().getColor(colorId));
    }

    public void setMixPanelEvent(Context context, String event, Event data) {
        MixpanelAnalytics.getInstance(context).sendAnalyticsToMixpanel(event, data);
    }

    /**
     * Logs the model as JSON before handing it to the analytics singleton.
     */
    public void setMixPanelProperties(Context context, MixpanelPropertiesModel model) {
        Log.e("UTILS", "setMixPanelProperties: " + new Gson().toJson(model));
        MixpanelAnalytics.getInstance(context).sendMixpanelProperties(context, model);
    }

    /**
     * Compares dot-separated numeric parts from left to right and returns -1, 0 or 1. For example,
     * "1.2" against "1.10" gives -1, because 2 < 10 numerically. Every part must parse as an
     * integer, or NumberFormatException is thrown.
     */
    public int compareVersionNames(String oldVersionName, String newVersionName) {
        int res = 0;
        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");

        // To avoid IndexOutOfBounds
        int maxIndex = Math.min(oldNumbers.length, newNumbers.length);

        for (int i = 0; i < maxIndex; i++) {
            int oldVersionPart = Integer.valueOf(oldNumbers[i]);
            int newVersionPart = Integer.valueOf(newNumbers[i]);

            if (oldVersionPart < newVersionPart) {
                res = -1;
                break;
            } else if (oldVersionPart > newVersionPart) {
                res = 1;
                break;
            }
        }
        // If versions are the same so far, but they have different length...
        if (res == 0 && oldNumbers.length != newNumbers.length) {
            res = (oldNumbers.length > newNumbers.length) ? 1 : -1;
        }
        return res;
    }

}
