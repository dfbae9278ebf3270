/*
 * Collects app-wide helpers: keyboard, toast and snackbar display, preference reads, Retrofit
 * service factories, runtime permissions, fragment transactions, view animations, price and
 * version formatting, and analytics forwarding. Most network factories take their base URL from
 * getters that parse the JSON file written by writeConfigurationData through
 * ReadConfigurationData, so a configured address is used only after that file has been written;
 * until then each getter returns a fixed fallback address. Instance helpers are reached through
 * the lazily created instance from getInstance, which also carries shared mutable state: the last
 * built toast, the country code filled in by a background geocoding thread, and the Lottie
 * composition map filled by load callbacks.
 */
package com.valledor.loginflow;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.rendato.miko_blockly.utils.APIS;
import com.rendato.miko_blockly.utils.AppConfigurationResponse;
import com.rendato.miko_blockly.utils.Event;
import com.rendato.miko_blockly.utils.MixpanelAnalytics;
import com.rendato.miko_blockly.utils.MixpanelPropertiesModel;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.valledor.loginflow.custom_interface.Service;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Mixes static helpers with instance helpers, so toast, countryCode and map are shared only among
 * callers that go through getInstance rather than the public constructor.
 */
public class Utils {

    public final String BotSelectionFrag = "BotSelectionFrag";
    /**
     * These messages are instance fields, so reading them needs an object, usually the one from
     * getInstance.
     */
    public final String ERROR_MESSAGE_SCREEN = "ERROR_MESSAGE";
    public final String ERROR_MESSAGE_ASSOCIATE = "No Bots Associated";
    public final String ERROR_MESSAGE_SUBSCRIBED = "No Bots Subscribed";
    public final String ERROR_MESSAGE_VICINITY = "No Bots Found In Vicinity";
    public final String ERROR_MESSAGE_NOT_ON_SAME_WIFI = "NOT SAME WIFI";
    public final String ERROR_MESSAGE_OOPS_PROBLEM = "Oops! Problem";
    private static final long ANIMATION_DURATION = 300;
    /**
     * Millisecond units built on each other: 60 × 1000 = 60000 per minute, 60 × 60000 = 3600000
     * per hour, 24 × 3600000 = 86400000 per day.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60000;
    private static final int HOUR_MILLIS = 3600000;
    private static final int DAY_MILLIS = 86400000;
    private static Utils utilities;
    public static int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public final static int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    public static boolean isDisconnectedScreenShown = false;
    /**
     * Holds the last toast built by showToast, which returns it again when it is called with a
     * null context.
     */
    private Toast toast;
    private Retrofit retrofit;
    public final static String codeMasterModuleNo = "81";
    /**
     * Name of the file that writeConfigurationData writes and ReadConfigurationData reads back,
     * inside the app's private files directory.
     */
    public static String configFile = "ConfigurationData.json";
    /**
     * Target of writeConfigurationDataMap; ReadConfigurationData reads configFile, not this file.
     */
    public static String configFile1 = "ConfigurationData1.json";
    public static String ShopifyconfigFile = "ShopifyConfigurationData.json";
    public static final String ACTIVITY_DATA = "ACTIVITY_";
    public static final String LEVELS_DATA = "LEVELS_";
    public static int flagSuccessScreenNo = 0;

    /**
     * The eight permissions handled as one set: arePermissionsEnabled needs every one granted, and
     * requestMultiplePermissions asks only for those still missing.
     */
    public static String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.READ_EXTERNAL_STORAGE};

    public Utils() {
    }

    /**
     * Creates the shared instance on the first call and hands back that same object on every later
     * call.
     */
    public static Utils getInstance() {
        if (utilities == null)
            utilities = new Utils();

        return utilities;
    }

    /**
     * Hides the soft keyboard for whichever view has focus, taking the window token from that
     * view.
     */
    public void hideKeyboard(Context act){
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    act.getSystemService(Context.INPUT_METHOD_SERVICE);

            // Casts the context to Activity; any other kind of context throws ClassCastException
            // here, which the catch below logs.
            View v = ((Activity) act).getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from, so nothing
            // is done.
            if (v == null)
                return;

            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    0);
        }catch (Exception e){
            Log.d("util", "hideKeyboard: "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Takes the window token from the given field instead of from the current focus, so it does
     * not rely on an Activity having a focused view.
     */
    public void hideKeyboard(Context act,EditText editText) {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    act.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            Log.d("util", "hideKeyboard: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds a long, centered toast but does not show it; the caller must call show() on the
     * result. With a null context the previous toast, or null if there never was one, is returned
     * unchanged.
     */
    public synchronized Toast showToast(Context context, String msg) {
        if (context != null) {
            this.toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return this.toast;
    }

    /**
     * Shows a long snackbar at once and returns it, or returns null when the view is null or
     * building it throws.
     */
    public synchronized Snackbar showSnackbar(View view, String msg) {
        Snackbar snackbarObj = null;
        try {
            if (view != null) {
                snackbarObj = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
                View sbView = snackbarObj.getView();
                // Looks up the Material library's own text view inside the snackbar so that long
                // messages can wrap to five lines instead of being cut off.
                TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
                textView.setMaxLines(5);
                snackbarObj.show();
            }
        } catch (Exception e) {
        }
        return snackbarObj;
    }

    /**
     * Every service factory below builds a fresh client through this method, so no connection pool
     * is shared between the services.
     */
    private OkHttpClient getClient(final String userAgent, Context context) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // bodies carry OTPs and tokens: logged only in a debuggable build
        interceptor.setLevel(context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect and read give up after 30 seconds each, while sending a request body may take up
        // to five minutes.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.MINUTES);

        builder.addInterceptor(interceptor);
        return builder.build();
    }

    /**
     * Reads a string from the app's private preference file (mode 0); a null context yields null,
     * not defaultValue.
     */
    public synchronized String getValue(String key, String defaultValue, Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(Constants.My_PREFERENCE, 0).getString(key, defaultValue);
    }

    /**
     * Same as the string overload, but a null context yields 0 rather than defaultValue.
     */
    public synchronized int getValue(String key, int defaultValue, Context context) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences(Constants.My_PREFERENCE, 0).getInt(key, defaultValue);
    }

    public synchronized long getValue(String key, long defaultValue, Context context) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences(Constants.My_PREFERENCE, 0).getLong(key, defaultValue);
    }

    /**
     * Matches the whole string against the platform's email pattern; a null argument throws from
     * matcher().
     */
    public boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Builds a service on a fixed base address with no call adapter, so its methods can only
     * return plain Retrofit Call objects. Lenient Gson accepts loosely formed JSON such as
     * unquoted names.
     */
    public synchronized Service createServiceStatic(Context context) {

        Gson gsonBuilder = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("http://api-server.example:4545/")
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
                .client(getClient(null, context));
        Retrofit retrofit = builder.build();
        return retrofit.create(Service.class);

    }

    /**
     * Adds an RxJava2 adapter bound to Schedulers.io(), so each call runs its request on an I/O
     * thread even when the caller never calls subscribeOn.
     */
    public  synchronized Service createServiceStaticCloud(Context context) {

        Gson gsonBuilder = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getCloudConfigURL(context))
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(getClient(null, context));
        Retrofit retrofit = builder.build();
        return retrofit.create(Service.class);

    }

    /**
     * Uses strict default Gson and an RxJava2 adapter with no scheduler, so requests run on the
     * thread that subscribes unless the caller picks one with subscribeOn.
     */
    public synchronized Service createRestServiceRXjava(String userAgent, Context context) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getAppStoreURL(context))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getClient(null, context));
        Retrofit retrofit = builder.build();
        return retrofit.create(Service.class);
    }

    /**
     * Points at the parental base URL, with lenient Gson and no call adapter.
     */
    public synchronized Service botUnlinkRetrofit(String userAgent, Context context) {
        Gson gsonBuilder = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getParentalURL(context))
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
                .client(getClient(userAgent, context));
        Retrofit retrofit = builder.build();
        return retrofit.create(Service.class);
    }

    /**
     * Reads and parses the configuration file on every call; the value from the file is used
     * whenever the file parses, and the fixed address only when ReadConfigurationData returns
     * null.
     */
    public String getParentalURL(Context context) {
        String parentalURL = "";
        AppConfigurationResponse appConfigurationResponse = ReadConfigurationData(context);
        if (appConfigurationResponse != null) {
            parentalURL = appConfigurationResponse.getData().getPARENTALBASEURL();
            Log.e("getParentalURL", "from file: " + parentalURL);
        } else {
            parentalURL = "http://api-server.example:4545/";
        }

        return parentalURL;
    }
    /**
     * Unlike the other URL getters, also falls back to the fixed address when the file parses but
     * holds no cloud URL.
     */
    public String getCloudConfigURL(Context context) {
        AppConfigurationResponse appConfigurationResponse = ReadConfigurationData(context);
        if (appConfigurationResponse != null && appConfigurationResponse.getData().getCLOUD_CONFIG_BASE_URL() != null) {
            return appConfigurationResponse.getData().getCLOUD_CONFIG_BASE_URL();
        }
        return "http://203.0.113.10:4545/";
    }

    /**
     * Same pattern as getParentalURL: a parsed file wins, the fixed address is used only when
     * there is no parsed file.
     */
    public String getAppStoreURL(Context context) {
        String appStoreURL = "";
        AppConfigurationResponse appConfigurationResponse = ReadConfigurationData(context);
        if (appConfigurationResponse != null) {
            appStoreURL = appConfigurationResponse.getData().getAppStoreUrl();
            Log.e("getParentalURL", "from file: " + appStoreURL);
        } else {
            appStoreURL = "http://api-server.example:4549/app/";
        }

        return appStoreURL;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean arePermissionsEnabled(Activity activity) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestMultiplePermissions(Activity activity) {
        List<String> remainingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                remainingPermissions.add(permission);
            }
        }
        activity.requestPermissions(remainingPermissions.toArray(new String[remainingPermissions.size()]), 101);
    }

    /**
     * Falls back to 0.0 for both coordinates when there is no tracker or no fix; getCountrycode
     * skips geocoding for those values, so the code then comes from an earlier lookup or is empty.
     */
    public String getLocationGPSTracker(Context context, GPSTracker gpsTracker) {
        // check if GPS enabled
        double lati = 0.0, longi = 0.0;
        if (gpsTracker != null && gpsTracker.canGetLocation()) {

            lati = gpsTracker.getLatitude();
            longi = gpsTracker.getLongitude();

            Log.e("getLocGPSTracker", "onCreate: Your Location is - \nLat: " + lati + "\nLong: " + longi);
            // This logging call also starts a geocoding thread, so a successful fix starts two
            // lookups for the same point.
            Log.e("getLocGPSTracker ID", Utils.getInstance().getCountrycode(context, lati, longi));
        }
        return Utils.getInstance().getCountrycode(context, lati, longi);
    }

    /**
     * Written by the geocoding thread and read by callers with no synchronization; starts out
     * empty.
     */
    String countryCode = "";

    // Resolves the country code in the background; returns the last known value
    public String getCountrycode(final Context context, final Double lat, final Double lng) {
        // Geocoder.getFromLocation blocks on a lookup, so it runs on its own thread; its result is
        // seen only by later calls, as the value below is returned before the thread finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A coordinate of exactly 0.0 on either axis counts as having no fix and is not
                // geocoded.
                if (lat != 0.0 && lng != 0.0) {
                    Geocoder gcd = new Geocoder(context, Locale.getDefault());
                    List<Address> addresses = null;
                    try {
                        addresses = gcd.getFromLocation(lat, lng, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // When no address comes back, the previous code is kept rather than cleared.
                    if (addresses != null && addresses.size() > 0) {
                        countryCode = addresses.get(0).getCountryCode();
                    }
                }
                Log.e("getCountrycode", "getCountrycode: " + countryCode);
            }
        }).start();
        return countryCode;
    }

    /**
     * Turns off the login flag, clears the parental preferences, then opens the given activity.
     * Any exception is logged and swallowed, so the steps after a failing one are skipped.
     */
    public static void forLogout(Context context, Class cls) {
        try {
            Log.e("UTILS", "forLogout: " + context);
            ParentalPreferences.setLoginPref(context, false);
            ParentalPreferences.clear(context);
            context.startActivity(new Intent(context, cls));
        } catch (Exception e) {
            Log.e("UTILS", "forLogout: " + e.getMessage());


        }
    }

    /**
     * Stores only the response's data section as JSON in configFile1, replacing any earlier
     * content. Only IOException is caught; a null response throws out of this method.
     */
    public static void writeConfigurationDataMap(AppConfigurationResponse appConfigurationResponse, Context context) {
        try {


            Gson gsonBuilder = new Gson();
            File file = new File(context.getFilesDir() + "/" + configFile1);
            Log.e("Configchanges", "writeToFile: " + file.getAbsolutePath().toString());

            // Whether or not the file already exists affects only the log line; the stream opened
            // next truncates it either way.
            if (file.createNewFile()) {
                Log.d("Configchanges", "File is created! : ");
            } else {
                Log.d("Configchanges", "File already exists.");
            }

            FileOutputStream outputStream = new FileOutputStream(file);

            // In writer.write(), specify what you want to write to the file
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            try {
                // Turns raw newlines and tabs into backslash sequences before writing; see
                // unEscapeString.
                String data = unEscapeString(gsonBuilder.toJson(appConfigurationResponse.getData()));
                Log.d("Configchanges", "writeToFile-Value length: " + data.length());
                writer.write(data);
            } finally {
                // Closing the writer also closes the FileOutputStream under it, even when
                // serializing or writing throws.
                writer.close();
            }

            Log.d("Configchanges", "Configchanges: Success");
        } catch (IOException e) {
            Log.e("Configchanges", "File write failed: " + e.toString());
        }
    }

    /**
     * Stores the whole response as JSON in configFile, which is exactly what ReadConfigurationData
     * parses back into an AppConfigurationResponse, including its data section.
     */
    public static void writeConfigurationData(AppConfigurationResponse appConfigurationResponse, Context context) {
        try {
            Gson gsonBuilder = new Gson();
            File file = new File(context.getFilesDir() + "/" + configFile);
            Log.e("Configchanges", "writeToFile: " + file.getAbsolutePath().toString());

            if (file.createNewFile()) {
                Log.d("Configchanges", "File is created! : ");
            } else {
                Log.d("Configchanges", "File already exists.");
            }

            FileOutputStream outputStream = new FileOutputStream(file);

            // In writer.write(), specify what you want to write to the file
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            try {
                String data = unEscapeString(gsonBuilder.toJson(appConfigurationResponse));
                Log.d("Configchanges", "writeToFile-Value length: " + data.length());
                writer.write(data);
            } finally {
                writer.close();
            }

            Log.d("Configchanges", "Configchanges: Success");
        } catch (IOException e) {

            Log.e("Configchanges", "File write failed: " + e.toString());
        }
    }

    /*
     * Reads the AppConfigurationResponse stored by writeConfigurationData.
     * */
    public AppConfigurationResponse ReadConfigurationData(Context context) {
        AppConfigurationResponse appConfigurationResponse = null;

        try {
            InputStream inputStream = context.openFileInput(configFile);
            if (inputStream == null) {
                return null;
            }
            Gson gsonBuilder = new Gson();
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                appConfigurationResponse = gsonBuilder.fromJson(bufferedReader, AppConfigurationResponse.class);
                Log.d("Configchanges", "ReadFromFile " + (appConfigurationResponse != null));
            } finally {
                // Runs whether or not parsing succeeds, so the file is closed even when Gson
                // throws.
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            Log.e("Configchanges", "File not found: " + e.toString());
        } catch (IOException | JsonParseException e) {
            Log.e("Configchanges", "Can not read file: " + e.toString());
        }

        return appConfigurationResponse;
    }

    /**
     * Sends manufacturer, model, release number and API code name as one space-separated string to
     * the analytics call.
     */
    public static void sendModelDetailsAnalytics(){
        try{
            String codeName = "";
            // Finds the code name by scanning the static fields of VERSION_CODES for one whose int
            // value equals SDK_INT; the loop does not stop, so the last match wins, and on an API
            // level with no matching field the name stays empty.
            for (java.lang.reflect.Field field : Build.VERSION_CODES.class.getFields())
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getInt(null) == Build.VERSION.SDK_INT) codeName = field.getName();
            String manufacturer =
                    Build.MANUFACTURER
                            + " " + Build.MODEL + " " + Build.VERSION.RELEASE
                            + " " + codeName;
            APIS.getAnaliticsMSG(Constants.event_source, Constants.PHONE_DETAILS, Constants.VALUE,manufacturer);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only a real newline and a real tab are replaced, each by a backslash plus a letter: a
     * newline becomes the two characters backslash and n. Every other character, \r included, is
     * copied unchanged.
     */
    public static String unEscapeString(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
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
        return sb.toString();
    }

    public static float convertDpToPixels(Context context, float dp) {
        // Scales by screen density: 16 dp at density 2.0 gives 32.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The message goes through String.valueOf, so a null message gives the text "null".
     */
    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Uses the same message for both failures: NullPointerException for null,
     * IllegalArgumentException for an empty collection.
     */
    public static <I, T extends Collection<I>> T checkNotEmpty(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else if (reference.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * A null model gives an empty string rather than the JSON text "null".
     */
    public static String getStringFromModel(Object dataModel) {
        String dataString = "";
        if (dataModel != null) {
            Gson gson = new Gson();
            dataString = gson.toJson(dataModel);
        }
        return dataString;

    }

    /**
     * Grows a view from almost no height up to its natural height over 100 ms. The parent must
     * already be laid out, because its width is the exact width the view is measured at.
     */
    public static void expand(final View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        // An unspecified height spec lets the view report the full height its content needs at
        // that width.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        int  targetheight = view.getMeasuredHeight();
        // Sets the height to 1 pixel before the view is made visible, so it appears collapsed and
        // grows from there.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Midway the height is a share of the target (200 px at time 0.5 gives 100 px); at
                // the end it becomes WRAP_CONTENT so later content changes still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetheight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(EXPAND_COLLAPSE_SPEED);
        view.startAnimation(animation);
    }

    /**
     * Animation length in milliseconds for both expand and collapse; as a static final it is set
     * before either method runs, even though it is declared after them.
     */
    private static final int EXPAND_COLLAPSE_SPEED = 100;

    /**
     * Shrinks a view from its last measured height to nothing, then hides it with GONE.
     */
    public static void collapse(final View view) {
        final int  initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the height parameter is left at its last stepped value; expand resets
                // it to 1 before showing the view again.
                if(interpolatedTime == 1){
                    view.setVisibility(View.GONE);
                }else{
                    // Height falls linearly: from 200 px at time 0.25 it is 200 − 50 = 150 px.
                    view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(EXPAND_COLLAPSE_SPEED);
        view.startAnimation(animation);
    }

    /**
     * Only the exact texts "0.00" and "0.0" become "Free"; "0" goes through rounding and gives
     * "0". Text that is not a number throws NumberFormatException.
     */
    public String getAmount(String amount) {
        String planAmount;
        if (amount.equals("0.00") || amount.equals("0.0")) {
            planAmount = "Free";
        } else {
            planAmount = getAmountInInt(amount);
        }
        return planAmount;
    }

    public String getAmountInInt(String amount){
        // Rounds half up through float: "199.50" gives 200 and "199.49" gives 199.
        return String.valueOf(Math.round(Float.parseFloat(amount)));
    }

    public String getAmountDoubleToInt(Double amount){
        // A null amount throws when it is unboxed; Math.round returns a long here, which is cast
        // down to int.
        return String.valueOf((int)Math.round(amount));
    }

    /**
     * Counts only a connected network of type WIFI or MOBILE; other types such as Ethernet do not
     * count, and a null context gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean flagWifi = false,flagMobile = false;
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] info = connManager.getAllNetworkInfo();

            for(NetworkInfo networkInfo : info){
                if(networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                    if(networkInfo.isConnected())
                        flagWifi=true;
                }

                if(networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if(networkInfo.isConnected())
                        flagMobile=true;
                }
            }
        }

        return flagWifi||flagMobile;
    }

    public void dismissShowCase() {
    }

    /**
     * Same lenient set-up as createServiceStatic, but with a base URL chosen by the caller;
     * Retrofit rejects a base URL that does not end in "/".
     */
    public synchronized Service createService(String baseUrl, Context context) {

        Gson gsonBuilder = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder)).client(getClient(null, context));
        Retrofit retrofit = builder.build();
        return retrofit.create(Service.class);
    }

    public static String getBaseUrl(String url) {
        String baseURL = "";
        try {
            URL aURL = new URL(url);
            baseURL = aURL.getProtocol() + "://" + aURL.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseURL;
    }

    /**
     * Gives an empty string when there is no configuration file.
     */
    public static String getGoogleKey(Context context) {
        String key = "";
        AppConfigurationResponse appConfigurationResponse = Utils.getInstance().ReadConfigurationData(context);
        if (appConfigurationResponse != null) {
            key = appConfigurationResponse.getData().getGoogle_key();
        }
        return key;
    }

    /**
     * Matches the process name exactly, so a process whose name has a suffix after the package
     * name is not found; any failure gives false.
     */
    public boolean isAppOnForeground(Context context, String appPackageName) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(appPackageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds the fragment on top of R.id.container, tagged and stacked under its simple class name;
     * a fragment that is already added or a null activity is ignored.
     */
    public static void addFragment(FragmentActivity activity, Fragment fragment) {
        if (activity != null && !fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in_reverse, R.anim.anim_out_reverse);
            fragmentTransaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            // Commits even after the activity has saved its state, at the cost of possibly losing
            // this change if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the dialog with an empty tag, so it cannot be looked up by tag afterwards.
     */
    public static void showDynamicDialog(GenericDialogBuilder builder, FragmentManager manager) {
        GenericDialogPopup fragment = new GenericDialogPopup(builder);
        fragment.show(manager, "");
    }

    /**
     * Needs an AppCompatActivity with an action bar and an initial_toolbar view holding img_back;
     * it shows or hides the bar and the back icon, then brings the toolbar to the front so it
     * draws above its siblings.
     */
    public static void setToolbarView(FragmentActivity activity, boolean isToolbarShown, boolean isBackShown) {
        if (isToolbarShown) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
            Toolbar toolbar = activity.findViewById(R.id.initial_toolbar);

            if (isBackShown) {
                toolbar.findViewById(R.id.img_back).setVisibility(View.VISIBLE);
            } else {
                toolbar.findViewById(R.id.img_back).setVisibility(View.GONE);
            }
            toolbar.bringToFront();
        } else {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
    }

    /**
     * Same base URL as createRestServiceRXjava, but with lenient Gson and no call adapter.
     */
    public synchronized Service createServiceForAppStore(Context context) {

        Gson gsonBuilder = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getAppStoreURL(context))
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
                .client(getClient(null, context));
        Retrofit retrofit = builder.build();
        return retrofit.create(Service.class);
    }

    public static String removeLastChar(String str) {
        // "abc" gives "ab"; an empty string throws StringIndexOutOfBoundsException.
        return str.substring(0, str.length() - 1);
    }

    /**
     * A throwable that is not a Retrofit HttpException fails the cast, is caught, and gives 0.
     */
    public static int getHttpCode(Throwable throwable) {
        int code = 0;
        try {
            code = ((HttpException) throwable).code();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return code;
    }

    /**
     * Divides the screen width in dp by a column width of 180 dp on screens wider than 320 dp, or
     * 150 dp otherwise: 411 dp gives 411 / 180 = 2.28, truncated to 2 columns.
     */
    public int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int screenWidth = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int columnWidthDp;
        if (dpWidth > 320f) {
            columnWidthDp = 180;
        } else {
            columnWidthDp = 150;
        }
        return (int) (dpWidth / columnWidthDp);
    }

    /**
     * Both choices add the transaction to the back stack; false only leaves the entry without a
     * name, so popBackStack cannot reach it by name.
     */
    public void addFragment(FragmentActivity activity, Fragment fragment, int containerNo, boolean isBackStack) {
        if (activity != null && !fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in_reverse, R.anim.anim_out_reverse);
            fragmentTransaction.add(containerNo, fragment, fragment.getClass().getSimpleName());
            if (isBackStack) {
                fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            } else {

                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Replace removes the fragments currently in the container; noAnimation skips the custom
     * transitions, and the back stack rule is the same as in addFragment.
     */
    public void replaceFragment(FragmentActivity activity, Fragment fragment, int containerNo, boolean isBackStack, boolean noAnimation) {
        if (activity != null && !fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            if (!noAnimation)
                fragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in_reverse, R.anim.anim_out_reverse);
            fragmentTransaction.replace(containerNo, fragment, fragment.getClass().getSimpleName());
            if (isBackStack) {
                fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            } else {

                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Gives an empty string when the file or its data section is missing.
     */
    public String getRazorpayID(Context context) {
        String key = "";
        AppConfigurationResponse appConfigurationResponse = Utils.getInstance().ReadConfigurationData(context);
        if (appConfigurationResponse != null) {
            if (appConfigurationResponse.getData() != null)
                key = appConfigurationResponse.getData().getRazorpayid();
        }
        return key;
    }

    /**
     * The view's background must be a GradientDrawable, or the cast throws; colorToset is a color
     * resource id that is resolved here, not a color value.
     */
    public void setGradientBgColor(Activity activity, View view, int colorToset) {
        GradientDrawable gDrawable = (GradientDrawable) view.getBackground();
        gDrawable.setColor(activity.getResources().getColor(colorToset));
    }

    /**
     * Same casting rule as setGradientBgColor; thickness is the stroke width in pixels.
     */
    public void setGradientStrokeColor(Activity activity, View view, int colorToset, int thickness) {
        GradientDrawable gDrawable = (GradientDrawable) view.getBackground();
        gDrawable.setStroke(thickness, activity.getResources().getColor(colorToset));
    }

    /**
     * A parsed file wins, and the fixed address is used only when there is no parsed file.
     */
    public static String getPrivacyPolicyURL(Context context) {
        String privacyPolicyURL = "";
        AppConfigurationResponse appConfigurationResponse = getInstance().ReadConfigurationData(context);

        if (appConfigurationResponse != null) {
            privacyPolicyURL = appConfigurationResponse.getData().getPrivacyPolicyUrl();
            Log.e("getParentalURL", "from file: " + privacyPolicyURL);
        } else {
            privacyPolicyURL = "https://storage.example/childProfile/policy.html";
        }
        return privacyPolicyURL;
    }

    public void setMixPanelEvent(Context context, String eventName, Event event) {
        MixpanelAnalytics.getInstance(context).sendAnalyticsToMixpanel(eventName, event);
    }

    public void setMixPanelProperties(Context context, MixpanelPropertiesModel mixpanelProperties) {
        // Logs the properties as JSON before they are passed on to the analytics instance.
        Log.e("UTILS", "setMixPanelProperties: " + new Gson().toJson(mixpanelProperties));
        MixpanelAnalytics.getInstance(context).sendMixpanelProperties(context, mixpanelProperties);
    }


    /**
     * Maps asset file names to compositions; entries appear only when each asynchronous load calls
     * back.
     */
    public final HashMap<String, LottieComposition> map = new HashMap<>();
    /**
     * Starts a load for every top-level asset whose name contains ".json" anywhere in it; each
     * file's failure is caught on its own, so one bad file does not stop the rest.
     */
    public void loadLottieAnims(Context context) {
        try {
            String[] animationfilepathes = context.getAssets().list("");
            if (animationfilepathes != null && animationfilepathes.length > 0) {
                for (String lottieNamefromAssetsFolder : animationfilepathes) {
                    try {
                        if (lottieNamefromAssetsFolder.contains(".json")) {
                            createLottieDrawable(context, lottieNamefromAssetsFolder);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the map at once, before this composition has loaded, so the caller may not find its
     * entry yet. The callback stores whatever it receives, which may be null.
     */
    public HashMap<String, LottieComposition> createLottieDrawable(final Context context, final String lottieNameFromAssetsfolder) {
        try {
            if (!TextUtils.isEmpty(lottieNameFromAssetsfolder)) {

                LottieComposition.Factory.fromAssetFileName(context, lottieNameFromAssetsfolder, new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(@Nullable LottieComposition composition) {
                        map.put(lottieNameFromAssetsfolder, composition);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Compares dot-separated parts as numbers and returns -1, 0 or 1. "1.2.10" against "1.3" gives
     * -1 at the second part, since 2 < 3; "1.10" is newer than "1.9". A part that is not a number
     * throws NumberFormatException.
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

    /**
     * Returns a fixed link, not one read from the configuration file.
     */
    public static String getMikoPageLink(){
        return "https://www.company.example/in";
    }

}
