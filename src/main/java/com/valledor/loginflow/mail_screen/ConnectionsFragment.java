/*
 * Runs the device scanning screen: it hides the action bar, plays a looping scan animation, checks
 * storage and location permissions and then requests the app configuration. When the configuration
 * call succeeds, it saves the configuration, asks the presenter for the user's connected bots and,
 * one second later, shows the found text. For a non-empty bot list, one module request per bot
 * runs through RxJava, and the bots that have an ACTIVE subscription are gathered into
 * subscribedbots and handed to the presenter. The ICommonView overloads take the presenter's
 * results and replace this fragment with MikoConnectionStatusFragment, whose static lists are
 * written here. Failures end in generic dialogs, and their positive button is routed by function
 * number in onPositiveButtonClick.
 */
package com.valledor.loginflow.mail_screen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.rendato.miko_blockly.MikoCodeMaster;
import com.rendato.miko_blockly.utils.APIS;
import com.rendato.miko_blockly.utils.AppConfigurationRequest;
import com.rendato.miko_blockly.utils.AppConfigurationResponse;
import com.rendato.miko_blockly.utils.MixpanelPropertiesModel;
import com.google.gson.Gson;
import com.valledor.loginflow.APIUtils;
import com.valledor.loginflow.ASGetAPPModulesResponse;
import com.valledor.loginflow.BaseAppStoreRequest;
import com.valledor.loginflow.BaseFragment;
import com.valledor.loginflow.BotResponseModel;
import com.valledor.loginflow.CommonPresenter;
import com.valledor.loginflow.Constants;
import com.valledor.loginflow.GenericDialogBuilder;
import com.valledor.loginflow.GetBotIDObj;
import com.valledor.loginflow.GetConnectedBotsResponse;
import com.valledor.loginflow.MobileConnectPermissions;
import com.valledor.loginflow.ParentalLoginResponse;
import com.valledor.loginflow.ParentalPreferences;
import com.valledor.loginflow.R;
import com.valledor.loginflow.StatusResponse;
import com.valledor.loginflow.Utils;
import com.valledor.loginflow.custom_interface.GenericDialogClickListener;
import com.valledor.loginflow.custom_interface.ICommonView;
import com.valledor.loginflow.custom_interface.PermissionCallback;
import com.valledor.loginflow.custom_interface.onDialogClickCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Function;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Acts as the presenter's view, as the callback for its own dialogs, and as the place that decides
 * where the screen goes next after configuration, bot and subscription results.
 */
public class ConnectionsFragment extends BaseFragment implements ICommonView, onDialogClickCallback, GenericDialogClickListener {

    /**
     * Created in onViewCreated and emptied in onDestroy; posting code checks it for null because
     * results can arrive before the view exists.
     */
    Handler handler = null;
    public static final String EXTRA_MESSAGE = "com.example.myfirstapp.MESSAGE";
    private View mView;
    private CommonPresenter mPresenter;
    private static final String TAG = "ConnectionFragment";
    private FragmentActivity mActivity;
    private TextView search_text;

    /**
     * Passed to the status fragment under the key "401" by flow().
     */
    private boolean ErrorLogin = false;
    /**
     * Set true when the bot response flag is Proceed or Associated, and reset when an Unassociated
     * error arrives.
     */
    boolean isAlreadyConfigured = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because onCreateView and every callback use it; onCreateView casts it to
        // AppCompatActivity, so the host must be one or the cast throws.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) mActivity).getSupportActionBar().hide();
        mView = inflater.inflate(R.layout.fragment_miko_connection, container, false);
        // The presenter is given this fragment as its view, which ties its callbacks to the
        // onResponse and onError overloads below.
        mPresenter = new CommonPresenter(mActivity, this);
        // Sets the analytics user id before any APIS.getAnaliticsMSG call in this screen.
        APIS.setUserID(ParentalPreferences.getUserName(mActivity));
        return mView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The no-argument Handler binds to the looper of the current thread, which here is the
        // main thread, so the delayed runnables in scanDevice and onError touch views safely.
        handler = new Handler();
        search_text = view.findViewById(R.id.search_text);
        search_text.setText(getResources().getString(R.string.scanning_miko));
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Starts the permission, configuration and bots chain; every later step comes from
        // callbacks.
        checkPermissionAndThenLoad();

        animationView = view.findViewById(R.id.animationView);
        // Looks the view up first, because createLottieDrawable keeps the reference it is given.
        createLottieDrawable(animationView, "scan_new.json");
    }


    /**
     * Goes straight to the configuration call when all three permissions are already held;
     * otherwise it asks for all three together, and the callback continues either way. The return
     * value is always false.
     */
    private boolean checkPermissionAndThenLoad() {

        if (MobileConnectPermissions.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && MobileConnectPermissions.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && MobileConnectPermissions.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {


            callConfigurationAPI();

        } else {


            if (MobileConnectPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                MobileConnectPermissions.askForPermission(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, permissionReadstorageCallback);
            } else {
                MobileConnectPermissions.askForPermission(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, permissionReadstorageCallback);
            }
        }
        return false;

    }


    /**
     * The inner try catches errors from getResources, which throws IllegalStateException if the
     * fragment has detached before the delayed runnable from scanDevice runs.
     */
    private void foundDevice() {
        {
            try {
                search_text.setText(getResources().getString(R.string.mikofound));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Both outcomes call callConfigurationAPI, so a refused permission does not stop the flow.
     */
    private final PermissionCallback permissionReadstorageCallback = new PermissionCallback() {

        @Override
        public void permissionGranted() {

            callConfigurationAPI();

        }

        @Override
        public void permissionRefused() {
            callConfigurationAPI();

        }
    };


    @Override
    public void onSuccess() {
        Log.e(TAG, "onSuccess 1");

    }

    /**
     * Matches the error text without regard to case: Unassociated clears the shared status lists
     * and calls flow() after 2000 ms; Error replaces the screen at once with a status fragment
     * that has no arguments; any other text shows the API failure dialog, whose OK button closes
     * the task.
     */
    @Override
    public void onError(String error) {

        mPresenter.hideProgressDialog();
        Log.e(TAG, "onError 1" + error);
        if (!TextUtils.isEmpty(error) && error.equalsIgnoreCase("Unassociated")) {
            // Static lists shared with MikoConnectionStatusFragment are emptied so that the next
            // screen does not show bots left over from an earlier result.
            MikoConnectionStatusFragment.prevMikoList.clear();
            MikoConnectionStatusFragment.codeMasterSubscribedBot.clear();
            if (isAlreadyConfigured){
                isAlreadyConfigured= false;
            }
            // The delayed flow() is skipped if the view was never created, and onDestroy removes
            // it if it is still pending.
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flow();
                    }
                }, 2000);
            }

        } else if (!TextUtils.isEmpty(error) && error.equalsIgnoreCase("Error")) {

            Utils.getInstance().replaceFragment(mActivity, new MikoConnectionStatusFragment(), R.id.container, false, false);
        } else {
            ShowGenericDialog(Constants.registok, Constants.OK, mActivity.getResources().getString(R.string.ExceptionAPIFail), mActivity.getResources().getString(R.string.DialogHeading));

        }
    }


    /**
     * error.equals(401) compares with a boxed Integer, so only an Integer 401 opens the login
     * dialog; a Long or the String "401" falls through silently.
     */
    @Override
    public void onError(Object error) {

        mPresenter.hideProgressDialog();
        if (error.equals(401)) {
            // Unauthorized access Redirect to Login Screen
            ShowGenericDialog(Constants.Parentall1, Constants.Login, mActivity.getResources().getString(R.string.oldToken), mActivity.getResources().getString(R.string.appCrashedHeading));
        }
    }

    @Override
    public void onError(Object error, int statusCode) {
        Log.e(TAG, "in error code" + error);
        mPresenter.hideProgressDialog();
        // Parses error.toString() as JSON for every status code, before the 401 check; only the
        // 401 branch reads the result.
        com.valledor.loginflow.GetConnectedBotsResponse connectedBotsResponse = new Gson().fromJson(error.toString(), com.valledor.loginflow.GetConnectedBotsResponse.class);
        // Boxing both sides makes this the same as statusCode == 401.
        if (Objects.equals(statusCode, 401)) {
            // Unauthorized access Redirect to Login Screen;
            Log.e(TAG, "onError: IN 401 connectionfrag");
            if (connectedBotsResponse != null) {
                // The server's own message is shown when the status is "error" and a message
                // exists; otherwise the generic expired-token text is used. Both dialogs lead to
                // logout through Parentall1.
                if (connectedBotsResponse.getStatus().equals("error") && connectedBotsResponse.getMessage() != null) {
                    ShowGenericDialog(Constants.Parentall1, Constants.Login, connectedBotsResponse.getMessage(), mActivity.getResources().getString(R.string.DialogHeading));

                } else {
                    Log.e(TAG, "expireeeeeeee: ");
                    ShowGenericDialog(Constants.Parentall1, Constants.Login, mActivity.getResources().getString(R.string.oldToken), mActivity.getResources().getString(R.string.appCrashedHeading));
                }

            }
        }
    }

    @Override
    public void onResponse(ParentalLoginResponse response) {
        Log.e(TAG, "onresponse 1");


    }


    @Override
    public void onResponse(BotResponseModel response) {
        // isAdded() stops navigation once the fragment has detached; flags other than Proceed and
        // Associated are ignored.
        if (response != null && isAdded()) {
            if (response.getData().getFlag().equalsIgnoreCase("Proceed") || response.getData().getFlag().equalsIgnoreCase("Associated")) {
                isAlreadyConfigured = true;
                flow();
            }
        }

    }

    /**
     * A success status with data branches on the bot count. Zero bots logs NO_BOT_LINKED and opens
     * the status screen with "No Bots Associated". One or more bots starts the subscription check.
     * Any other status clears prevMikoList, and exceptions are only printed.
     */
    @Override
    public void onResponse(GetConnectedBotsResponse response) {
        if (response != null) {
            try {
                if (response.getStatus().equals(Constants.responseSuccess)) {

                    if (response.getData() != null) {
                        ArrayList<String> botsall = response.getData().getBots();
                        if (botsall.size() == 0) {
                            APIS.getAnaliticsMSG(Constants.event_source, Constants.NO_BOT_LINKED, Constants.Count, "1");
                            MikoConnectionStatusFragment mikoConnectionStatusFragment = new MikoConnectionStatusFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("ERROR_MESSAGE", "No Bots Associated");
                            mikoConnectionStatusFragment.setArguments(bundle);
                            Utils.getInstance().replaceFragment(mActivity, mikoConnectionStatusFragment, R.id.container, false, false);

                        } else {
                            APIS.getAnaliticsMSG(Constants.event_source, Constants.BOTS_LINKED, Constants.VALUE, botsall.toString());

                            // allbots must be filled before getSubscribedBots runs, because its
                            // observer checks membership and counts failures against this list.
                            allbots.clear();
                            allbots.addAll(botsall);
                            MikoConnectionStatusFragment.codeMasterSubscribedBot.clear();
                            subscribedbots.clear();
                            getSubscribedBots(allbots);
                        }
                    }


                } else {
                    MikoConnectionStatusFragment.prevMikoList.clear();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the per-bot request chain so that onDestroy can cancel requests still in flight.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private ArrayList<String> allbots = new ArrayList<>();
    private ArrayList<String> subscribedbots = new ArrayList<>();
    /**
     * Failed per-bot requests in the current run; reset at the start of each getSubscribedBots
     * call.
     */
    int error_count = 0;

    /**
     * Emits each bot number and maps it to its own module request. With delayErrors true, flatMap
     * lets every request finish; a failure reaches onError only once, after all the others, as the
     * single throwable or as a CompositeException when more than one failed. onComplete hands the
     * collected list to the presenter.
     */
    public void getSubscribedBots(ArrayList<String> allBotList) {
        try {

            Observable<String> inputObservable = Observable.fromIterable(allBotList);
            final ConnectableObservable<String> outputres = inputObservable.publish();
            error_count = 0;

            disposable.add(inputObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(String s) throws Exception {
                            return getSubscribedBotObservable(s);
                        }
                    }, true) // one bot's failed request does not end the others'
                    .subscribeWith(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String botNumber) {
                            // An empty string means the bot had no ACTIVE module or the response
                            // code was not "0", so it is not counted as subscribed.
                            if (botNumber == null)
                                return;
                            if (botNumber.length() == 0)
                                return;
                            // Keeps only numbers still present in the current allbots list.
                            if (ConnectionsFragment.this.allbots.indexOf(botNumber) != -1)
                                subscribedbots.add(botNumber);

                        }

                        @Override
                        public void onError(Throwable e) {
                            // showError opens a dialog before the counting below, so the user sees
                            // a dialog even when some bots succeeded.
                            showError(e);
                            // Adds the number of failures carried by the throwable. Example: with
                            // 3 bots and 2 failures, a CompositeException of size 2 makes
                            // error_count 2, which is not 3, so the partial list goes to the
                            // presenter; if all 3 fail, the counts match and "ERROR" is reported
                            // instead.
                            error_count += e instanceof CompositeException ? ((CompositeException) e).size() : 1;
                            if (error_count == ConnectionsFragment.this.allbots.size())
                            {
                                mPresenter.onError("ERROR");
                            } else {
                                mPresenter.onResponse(subscribedbots);
                            }
                        }

                        @Override
                        public void onComplete() {
                            Log.e("TTT", " completed checking all the bots for error ");
                            mPresenter.onResponse(subscribedbots);
                        }
                    }));

            outputres.connect();

        } catch (Exception e) {

            e.printStackTrace();
            // Any exception thrown while building the chain is reported to the presenter as
            // "Error".
            mPresenter.onError("Error");
        }


    }

    /**
     * A 401 HttpException opens the login dialog; every other HttpException and every other
     * throwable opens the API failure dialog. If building a dialog itself throws, for example
     * because getResources fails on a detached fragment, the catch tries the failure dialog once
     * more.
     */
    public void showError(Throwable e) {
        e.printStackTrace();
        Log.e("TTT", "exception as occured *****************************************************************");
        try {
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401) { // in case unauthorized, show dialog
                    Log.e("Vesna", "Vesna : HttpException - 401");
                    ShowGenericDialog(Constants.Parentall1, Constants.Login, mActivity.getResources().getString(R.string.oldToken), mActivity.getResources().getString(R.string.appCrashedHeading));

                } else {
                    Log.e("Vesna", "Vesna : HttpException - Else");
                    ShowGenericDialog(Constants.registok, Constants.OK, mActivity.getResources().getString(R.string.ExceptionAPIFail), mActivity.getResources().getString(R.string.DialogHeading));

                }
            } else {
                ShowGenericDialog(Constants.registok, Constants.OK, mActivity.getResources().getString(R.string.ExceptionAPIFail), mActivity.getResources().getString(R.string.DialogHeading));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ShowGenericDialog(Constants.registok, Constants.OK, mActivity.getResources().getString(R.string.ExceptionAPIFail), mActivity.getResources().getString(R.string.DialogHeading));

        }
    }


    // Emits the bot number if any of its modules has an active subscription, otherwise an empty string.
    private Observable<String> getSubscribedBotObservable(final String botNumber) {

        // Requests the modules for one bot, using the stored token and mobile number and a fixed
        // JSON array string; the single result is turned into an Observable that runs on the io
        // scheduler and is observed on the main thread.
        Observable<ASGetAPPModulesResponse> appModulesResponseObservable =
                Utils.getInstance().createRestServiceRXjava(ParentalPreferences.getToken(mActivity), mActivity).getAPPModulesAPI(new BaseAppStoreRequest(ParentalPreferences.getMobileNumber(mActivity), botNumber, "[\"81\",\"82\"]", ParentalPreferences.getToken(mActivity))).toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

        return appModulesResponseObservable
                .map(new Function<ASGetAPPModulesResponse, String>() {
                    @Override
                    public String apply(ASGetAPPModulesResponse asGetAPPModulesResponse) throws Exception {
                        if (asGetAPPModulesResponse != null) {
                            Log.e("TTT", "found the module response ******************************");
                            // Only response code "0" is read as success; any other code or a null
                            // response maps to an empty string.
                            if (asGetAPPModulesResponse.getCode().equalsIgnoreCase("0")) {
                                Log.e("TTT", "found the successful module response ******************************");
                                ArrayList<ASGetAPPModulesResponse.Module> modules = (ArrayList<ASGetAPPModulesResponse.Module>) asGetAPPModulesResponse.getModules();
                                boolean codemaster_subscribed = false;
                                // Stops at the first module whose subscription status is exactly
                                // "ACTIVE"; an empty module list leaves the flag false and yields
                                // "".
                                for (ASGetAPPModulesResponse.Module m : modules) {

                                    Log.e("TTT", "module subscription status is " + m.getModuleName() + ":::::::::::::" + m.getModuleSubscription().getStatus());
                                    if (m.getModuleSubscription().getStatus().equals("ACTIVE")) {
                                        codemaster_subscribed = true;
                                        break;
                                    }
                                }

                                if (codemaster_subscribed == true) {
                                    Log.e("TTTTTTTTTTTT", "bot number " + botNumber + " is subscribed");
                                    return botNumber;
                                }

                                return "";

                            } else {
                                Log.e("TTT", "found null1 module response ******************************");
                                return "";
                            }

                        } else {
                            Log.e("TTT", "found the null 2 module response ******************************");
                            return "";
                        }
                    }
                });
    }

    /**
     * Opens the status screen with the ErrorLogin flag in its arguments; the shared static lists
     * are left untouched.
     */
    public void flow() {
        MikoConnectionStatusFragment mikoConnectionStatusFragment = new MikoConnectionStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("401", ErrorLogin);
        mikoConnectionStatusFragment.setArguments(bundle);
        Utils.getInstance().replaceFragment(mActivity, mikoConnectionStatusFragment, R.id.container, false, false);

    }


    private LottieAnimationView animationView;

    @Override
    public void onResponse(StatusResponse response) {
        // Stores the auth id only when the status is success and the whole chain to the id is
        // non-null; other responses change nothing.
        if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase(Constants.responseSuccess)) {

            if (response != null && response.getDataGetAuthID() != null && response.getDataGetAuthID().getAuth_id() != null) {
                Log.d("getAuthID", "onResponse: getAuthID: " + response.getDataGetAuthID().getAuth_id());
                ParentalPreferences.setAuthId(mActivity, response.getDataGetAuthID().getAuth_id());
            }
        }
    }

    @Override
    public void onResponse(ArrayList<String> codeMasterAvailabilityBot) {

        // An empty list logs CODEMASTER_NOT_AVAILABLE and opens the status screen with "No Bots
        // Subscribed".
        if (codeMasterAvailabilityBot.size() == 0) {
            APIS.getAnaliticsMSG(Constants.event_source, Constants.CODEMASTER_NOT_AVAILABLE, Constants.Count, "1");
            MikoConnectionStatusFragment mikoConnectionStatusFragment = new MikoConnectionStatusFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ERROR_MESSAGE", "No Bots Subscribed");
            mikoConnectionStatusFragment.setArguments(bundle);
            Utils.getInstance().replaceFragment(mActivity, mikoConnectionStatusFragment, R.id.container, false, false);

        } else {
            APIS.getAnaliticsMSG(Constants.event_source, Constants.VALID_PURCHASE, Constants.VALUE, codeMasterAvailabilityBot.toString());
            // The status fragment is created without arguments, so it must get the subscribed bots
            // through this static list, which is fully replaced rather than appended to.
            MikoConnectionStatusFragment.codeMasterSubscribedBot.clear();
            MikoConnectionStatusFragment.codeMasterSubscribedBot.addAll(codeMasterAvailabilityBot);

            // Same call as the other navigations except that the last flag is true.
            Utils.getInstance().replaceFragment(mActivity, new MikoConnectionStatusFragment(), R.id.container, false, true);

            Log.e("Vesna", "Vesna : " + MikoConnectionStatusFragment.codeMasterSubscribedBot.size());
        }

    }

    public void hideKeyboard(View view) {
        Utils.getInstance().hideKeyboard(mActivity);
    }

    /**
     * Does nothing when the fragment has no activity or no token is stored, and the screen then
     * stays on the scanning text.
     */
    public void connectedBots() {
        if (mActivity != null) {
            String token = ParentalPreferences.getToken(mActivity);
            if (token != null) {
                Log.d(TAG, "connectedBots:  token available");
                mPresenter.connectedBots(token);
            }
        }
    }

    /**
     * Left empty, so when the presenter shows or hides progress, or sends toast text, nothing
     * appears on this screen.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showToast(String msg) {

    }


    /**
     * With no network, the dialog uses Parentall2, whose OK button calls this method again, so the
     * user can keep retrying. Exceptions are only printed.
     */
    public void callConfigurationAPI() {
        try {
            if (Utils.getInstance().isNetworkAvailable(mActivity))
                getConfigurationData(mActivity, ParentalPreferences.getToken(mActivity));
            else
                ShowGenericDialog(Constants.Parentall2, Constants.OK, mActivity.getResources().getString(R.string.no_internet_message), mActivity.getResources().getString(R.string.DialogHeading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getConfigurationData(final Context context, String token) {
        // Enqueued on Retrofit, which on Android delivers the callbacks on the main thread, so the
        // dialogs and view updates below need no thread switch.
        Utils.getInstance().createServiceStatic(mActivity).getConfigurationData(new AppConfigurationRequest(ParentalPreferences.getMobileNumber(context), token, ParentalPreferences.getBotId(context))).enqueue(new Callback<AppConfigurationResponse>() {
            @Override
            public void onResponse(Call<AppConfigurationResponse> call, Response<AppConfigurationResponse> response) {
                // On success the location API is called first. The configuration is saved, and
                // connected bots requested, only when there is a body, while scanDevice runs even
                // when the body is null.
                if (response.isSuccessful()) {
                    // success
                    APIUtils.callLocationAPI(mActivity);
                    AppConfigurationResponse appConfigurationResponse = response.body();
                    if (appConfigurationResponse != null) {
                        setAppConfiguration(appConfigurationResponse);
                        connectedBots();
                    }
                    scanDevice();

                } else if (response.code() == 401) {
                    // Login
                    ShowGenericDialog(Constants.Parentall1, Constants.Login, mActivity.getResources().getString(R.string.oldToken), mActivity.getResources().getString(R.string.appCrashedHeading));
                } else {
                    // Every non-success code except 401 shows the no-internet dialog, which
                    // retries through Parentall2.
                    ShowGenericDialog(Constants.Parentall2, Constants.OK, mActivity.getResources().getString(R.string.no_internet_message), mActivity.getResources().getString(R.string.DialogHeading));
                }
            }

            @Override
            public void onFailure(Call<AppConfigurationResponse> call, Throwable t) {
                Log.e("onResponseConfiguration", "" + t.getMessage());
                // The throwable's message, which may be null, goes to the presenter as an error
                // string.
                mPresenter.onError(t.getMessage());

            }
        });
    }


    private void goToFragment(Fragment fragment) {
        // commitAllowingStateLoss lets this commit go through even after the activity has saved
        // its state, which would make commit() throw.
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).remove(ConnectionsFragment.this).commitAllowingStateLoss();
    }

    /**
     * Does nothing when the data is null; otherwise it stores the configuration and then starts
     * analytics with the URL from the same response.
     */
    private void setAppConfiguration(AppConfigurationResponse appConfigurationResponse) {
        Gson gson = new Gson();
        if (appConfigurationResponse.getData() != null) {
            String analyticsUrl = appConfigurationResponse.getData().getAnalyticsUrl();
            Utils.writeConfigurationData(appConfigurationResponse, mActivity);

            APIS.init(analyticsUrl);
        }
    }

    @Override
    public void onPositiveButtonClick(View view, int fucntionNumber) {
        // Only the three function numbers below have an action; any other number is ignored.
        switch (fucntionNumber) {
            case Constants.Parentall1: // logout
                Log.e("ConnectionFragment", "101: ");
                // Parentall1 logs out and opens InitialActivity.
                Utils.forLogout(mActivity, InitialActivity.class);

                break;
            case Constants.registok:

                // finishAffinity closes this activity and every activity below it in the same
                // task.
                mActivity.finishAffinity();
                break;
            case Constants.Parentall2:
                callConfigurationAPI();
                break;
        }
    }

    /**
     * Builds a dialog with no close button that reports its positive click back to
     * onPositiveButtonClick, carrying fucntionNumber to choose the action.
     */
    public void ShowGenericDialog(int fucntionNumber, String positiveButtonText, String description, String Heading) {
        showDynamicDialog(new GenericDialogBuilder.Builder()
                .setShowCloseButton(false)
                .setHeading(Heading)
                .setDescription(description)
                .setPositiveButtonText(positiveButtonText)
                .setGenericDialogClickListener(this)
                .setFucntionNumber(fucntionNumber)
                .build());
    }

    /**
     * The found text appears 1000 ms after the configuration response, not after any device
     * callback; it is skipped when no handler exists.
     */
    private void scanDevice() {
        if (handler != null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    foundDevice();
                }
            }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes the pending per-bot requests, and removeCallbacksAndMessages(null)
        // drops every pending runnable, so flow() and foundDevice() cannot run after destroy.
        disposable.clear();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    private LottieAnimationView createLottieDrawable(final LottieAnimationView target, String fileName) {

        // The asset loads asynchronously and the method returns target straight away; playback
        // starts in the listener and loops without end.
        LottieComposition.Factory.fromAssetFileName(mActivity, fileName, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                target.setComposition(composition);
                target.loop(true);
                target.playAnimation();
            }
        });

        return target;
    }

    /**
     * The event carries the serial passed in, while the people property uses the bot id from
     * preferences, so the two can differ if preferences were not updated first.
     */
    public void sendPropertiesMixpanel(String mikoSerialNumber) {
        GetBotIDObj getBotIDObj = new GetBotIDObj();
        getBotIDObj.setBotID(mikoSerialNumber);
        Utils.getInstance().setMixPanelEvent(mActivity, mActivity.getString(R.string.botSelected), getBotIDObj);
        MixpanelPropertiesModel mixpanelPropertiesModel = new MixpanelPropertiesModel();
        mixpanelPropertiesModel.setCurrentBotNumber(ParentalPreferences.getBotId(mActivity));
        Utils.getInstance().setMixPanelProperties(mActivity, mixpanelPropertiesModel);
    }


    /**
     * Wraps one bot string in a one-element list and sends it as JSON under EXTRA_MESSAGE.
     * Example: "A1" is sent as ["A1"].
     */
    public void JoinUnityCodeFromHere(String mikos) {

        Log.e("ConnectionFragment", "bots with subscribed modules found as " + mikos);
        Intent intent = new Intent(getActivity(), MikoCodeMaster.class);
        ArrayList<String> array = new ArrayList<String>();
        array.add(mikos);
        intent.putExtra(EXTRA_MESSAGE, new Gson().toJson(array));
        startActivity(intent);
    }
}
