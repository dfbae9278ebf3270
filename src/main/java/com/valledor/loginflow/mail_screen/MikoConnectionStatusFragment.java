/*
 * Runs the screen that finds the user's subscribed robots, lets one be picked, and connects to it
 * through the unityInterface singleton. onViewCreated picks the first layout from a stored
 * disconnection flag and the static codeMasterSubscribedBot list, and starts a scan when that list
 * is non-empty. scannedBots then narrows the scan to subscribed ids and either shows an error
 * layout, shows a list, or starts at once with a single match. Starting stores the bot id, fetches
 * cloud data, and on success connects and hands that data over. Later unityInterface callbacks
 * switch to error layouts or save progress locally and to the cloud, and dialog clicks are routed
 * by a function number.
 */
package com.valledor.loginflow.mail_screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.rendato.miko_blockly.utils.APIS;
import com.rendato.miko_blockly.utils.MixpanelPropertiesModel;
import com.google.gson.Gson;
import com.valledor.loginflow.BaseFragment;
import com.valledor.loginflow.BotCountObj;
import com.valledor.loginflow.BotResponseModel;
import com.valledor.loginflow.CommonPresenter;
import com.valledor.loginflow.Constants;
import com.valledor.loginflow.GenericDialogBuilder;
import com.valledor.loginflow.GetBotIDObj;
import com.valledor.loginflow.ParentalLoginResponse;
import com.valledor.loginflow.ParentalPreferences;
import com.valledor.loginflow.R;
import com.valledor.loginflow.StatusResponse;
import com.valledor.loginflow.Utils;
import com.valledor.loginflow.cloud.CloudConfigSetterResponse;
import com.valledor.loginflow.cloud.CloudGetterSetterAPIClass;
import com.valledor.loginflow.cloud.LevelDataTimeStampModel;
import com.valledor.loginflow.custom_interface.GenericDialogClickListener;
import com.valledor.loginflow.custom_interface.ICommonView;
import com.valledor.loginflow.custom_interface.onDialogClickCallback;

import rendato.acattsandroidsdkdemo.AndroidUnityInterface;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

/**
 * Collects the callbacks for this screen: ICommonView receives presenter results, the two dialog
 * interfaces receive button clicks, uicallback receives scan and connection events from
 * unityInterface, and CloudConfigSetterInterface receives cloud save and fetch results.
 */
public class MikoConnectionStatusFragment extends BaseFragment implements ICommonView, View.OnClickListener, onDialogClickCallback, GenericDialogClickListener, AndroidUnityInterface.uicallback, CloudGetterSetterAPIClass.CloudConfigSetterInterface {
    private View mView;

    Button rescan;

    private TextView txtLogout;
    private FragmentActivity mActivity;
    private CommonPresenter mPresenter;
    private TextView txtSSIDName;
    private MikoUsersListAdapter mAdapter;

    public RecyclerView mikoconnectionList;

    /**
     * mikoErrorPage hides all seven of these layouts and then shows only the one it is passed, so
     * callers never toggle them directly.
     */
    private ConstraintLayout layoutMiko2FaceLoader, layoutSuccessBotList, layoutErrorNotInVicinity, layoutErrorUnAssOrUnSub, layoutErrorNotOnSameWiFi, layoutErrorDisconnected, layoutErrorOopsProblem;

    AndroidUnityInterface unityInterface = null;

    private CloudGetterSetterAPIClass cloudGetterSetterAPIClass;

    /**
     * These lists are static and shared by every instance. codeMasterSubscribedBot seeds the
     * adapter and is the filter in scannedBots. otherMikoList is only read here for a size in the
     * viewed analytics event.
     */
    public static ArrayList<String> otherMikoList = new ArrayList<>();
    public static ArrayList<String> prevMikoList = new ArrayList<>();
    public static ArrayList<String> codeMasterSubscribedBot = new ArrayList<>();
    /**
     * Kept so that the 911 no-internet dialog can retry checkSameNetworkAndStartGame with the same
     * id.
     */
    private String selectedBot;

    private boolean ErrorLogin = false;
    private TextView txtTips;


    public MikoConnectionStatusFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mActivity is already set when the views are
        // inflated and the toolbar is configured.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            Utils.setToolbarView(mActivity, true, true);
            Log.e(TAG, "onCreateView");
            mView = inflater.inflate(R.layout.fragment_miko_connection_status, container, false);
            rescan = mView.findViewById(R.id.rescan);
            txtLogout = mView.findViewById(R.id.txt_logout);
            txtTips = mView.findViewById(R.id.txtTips);
            rescan.setOnClickListener(this);
            txtLogout.setOnClickListener(this);
            mikoconnectionList = mView.findViewById(R.id.mikoconnectionList);
            mPresenter = new CommonPresenter<>(mActivity, this);

            layoutSuccessBotList = mView.findViewById(R.id.layout_miko_list);
            layoutErrorNotInVicinity = mView.findViewById(R.id.layout_miko_not_found);
            layoutErrorUnAssOrUnSub = mView.findViewById(R.id.layout_miko_not_found_new);
            layoutErrorNotOnSameWiFi = mView.findViewById(R.id.layout_miko_not_found_vicinity);
            layoutErrorDisconnected = mView.findViewById(R.id.layout_miko_2_not_connected);
            layoutErrorOopsProblem = mView.findViewById(R.id.layout_miko_2_oops_problem);
            txtSSIDName = mView.findViewById(R.id.txtSSIDName);
            layoutMiko2FaceLoader = mView.findViewById(R.id.layout_miko_2_intro);

            //gifLoader face for layoutMiko2FaceLoader

            LottieAnimationView view = mView.findViewById(R.id.gifConnecting);
            // Plays the bundled loader animation in a loop. The isAnimating check keeps an
            // animation that is already running from being restarted.
            view.setAnimation("loader.json");
            if (!view.isAnimating()) {
                view.playAnimation();
                view.loop(true);
            }

            // Makes this fragment the singleton's ucallback, so scannedBots, failToConnect and the
            // other uicallback methods are delivered here until another screen replaces it.
            unityInterface = AndroidUnityInterface.getInstance();
            unityInterface.ucallback = this;
            unityInterface.act = getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "entering onView created");
        mikoconnectionList.setHasFixedSize(true);

        mikoconnectionList.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter copies the static list, so later updateData calls change only the displayed
        // rows and leave codeMasterSubscribedBot intact.
        mAdapter = new MikoUsersListAdapter(codeMasterSubscribedBot);
        mikoconnectionList.setAdapter(mAdapter);
        cloudGetterSetterAPIClass = new CloudGetterSetterAPIClass();
        cloudGetterSetterAPIClass.setListener(mActivity, this);

        // Sends the viewed event with the subscribed and other-bot counts. botID is null, so
        // nothing is appended to the static list.
        setBotListPropsEventsMixpanel(null, codeMasterSubscribedBot, true);
        Bundle arguments = getArguments();

        // A stored disconnection takes priority. It shows the reconnect layout and skips both the
        // scan and the 401 argument check.
        if (ParentalPreferences.getDisconnectionStatus(mActivity)) {
            Utils.isDisconnectedScreenShown = true;
            APIS.getAnaliticsMSG(Constants.event_source, Constants.MIKO2_DISCONNECTED, Constants.Count, "1");
            mikoErrorPage(layoutErrorDisconnected, R.color.pink_button, R.color.transparentColor, R.string.reconnect, false);
        } else {
            // When subscribed bots exist, a scan is started and the loader layout stays up until
            // scannedBots answers. An empty list shows the unassociated layout and no scan is
            // started.
            if (codeMasterSubscribedBot != null && codeMasterSubscribedBot.size() > 0) {
                unityInterface.findRobot();
                mikoErrorPage(layoutMiko2FaceLoader, R.color.transparentColor, R.color.white, R.string.MikoList_Rescan, false);
            } else {
                mikoErrorPage(layoutErrorUnAssOrUnSub, R.color.pink_button, R.color.transparentColor, R.string.checkAgain, false);
            }

            if (arguments != null) {
                // The "401" argument defaults to false, so a missing key never opens the login
                // dialog.
                ErrorLogin = arguments.getBoolean("401", false);

                if (ErrorLogin) {
                    ShowGenericDialog(Constants.Parentall2, Constants.Login, mActivity.getResources().getString(R.string.oldToken), mActivity.getResources().getString(R.string.wifi_config_fail_head));
                }
            }
        }
        // The flag is cleared on every branch, so the disconnected screen appears once for each
        // time codeMasterDisconnected sets it.
        ParentalPreferences.setDisconnectionStatus(mActivity, false);
    }


    @Override
    public void showProgressDialog() {
        showLoader();
    }

    @Override
    public void hideProgressDialog() {
        hideLoader();
    }

    /**
     * Picks its reaction by substring. Text containing "Failed" shows a snackbar, "StatusError" is
     * deliberately ignored, and "UnableToAssociate" opens an OK dialog. Any other text only hides
     * the loader.
     */
    @Override
    public void onError(String error) {
        hideLoader();

        Log.e(TAG, "hideloader:   onError(String error) ");

        // Placed before getResources and getView, which need the fragment to still be attached.
        if (!isAdded()) return;

        if (error.contains("Failed")) {
            Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.internet_availibility));
        } else if (error.contains("StatusError")) {

        } else if (error.contains("UnableToAssociate")) {
            ShowGenericDialog(Constants.unableToAssociate, Constants.OK, mActivity.getResources().getString(R.string.unableToAssociate), "");
        }
    }

    @Override
    public void onError(Object error) {
        hideLoader();
        Log.e(TAG, "hideloader:   onError(Object error) ");

        // Object.equals with the literal boxes it to an Integer, so only an Integer 401 matches. A
        // String "401" or a Long 401 does not.
        if (error.equals(401)) {

            ShowGenericDialog(Constants.Parentall2, Constants.Login, mActivity.getResources().getString(R.string.oldToken), mActivity.getResources().getString(R.string.wifi_config_fail_head));
        }
    }

    @Override
    public void onError(Object error, int code) {
        hideLoader();
        Log.e(TAG, "hideloader:   onError(Object error, int Code)");
        Log.e(TAG, "in error code" + error);

        // Gson returns null for an empty string, and then no dialog is shown even for a 401. Text
        // that is not valid JSON makes fromJson throw before the code is checked.
        BotResponseModel errorResponse = new Gson().fromJson(error.toString(), BotResponseModel.class);

        if (Objects.equals(code, 401)) {
            Log.e(TAG, "onError: IN OBJECT MOB");
            if (errorResponse != null) {
                // Uses the server's own message when the status is "error" and a message is
                // present. Otherwise it falls back to the stale-token text and the config-failure
                // heading.
                if ("error".equals(errorResponse.getStatus()) && errorResponse.getMessage() != null) {
                    ShowGenericDialog(Constants.Parentall2, Constants.Login, errorResponse.getMessage(), "");
                } else {
                    ShowGenericDialog(Constants.Parentall2, Constants.Login, mActivity.getResources().getString(R.string.oldToken), mActivity.getResources().getString(R.string.wifi_config_fail_head));
                }
            }
        }
    }

    @Override
    public void onResponse(BotResponseModel response) {
        // Both checks just return, and nothing else follows, so this callback currently has no
        // effect.
        if (response == null) return;
        if (!isAdded()) return;
    }


    @Override
    public void onSuccessResultSetter(CloudConfigSetterResponse result) {
        Log.e(TAG, "Cloud Success : " + result.getMessage());
    }

    @Override
    public void onFailureResultSetter(String message) {
        Log.e(TAG, "Cloud Failure : " + message);
    }


    @Override
    public void onSuccessResultGetterLevel(String levelData, String actData) {
        // Connects first and then passes the fetched level and activity strings to unityInterface,
        // in that order.
        callUnityCodeMaster();
        Log.e("sendLevelData", "levelData: " + levelData);
        Log.e("sendActivityData", "activityData: " + actData);
        unityInterface.setCloudLevelData(levelData);
        unityInterface.setCloudActData(actData);

    }

    /**
     * Reads the bot id that checkSameNetworkAndStartGame stored, records the selection in
     * analytics, and asks unityInterface to connect to that id.
     */
    private void callUnityCodeMaster() {
        String botId = ParentalPreferences.getBotId(mActivity);
        sendCurrentBotPropsEventsMixpanel(botId);
        APIS.getAnaliticsMSG(Constants.event_source, Constants.BOT_LIST_PAGE, Constants.VALUE, botId);
        unityInterface.connectToBot(botId);
    }

    /**
     * The dialog uses ReloadCloud. Its positive "continue" button connects with null cloud data,
     * and its negative "reload" button runs rescan.
     */
    @Override
    public void onFailureResultGetterLevel(String message) {
        hideProgressDialog();
        showDynamicDialog(new GenericDialogBuilder.Builder().setShowCloseButton(false).setHeading(mActivity.getResources().getString(R.string.cloud_error_heading)).setDescription(mActivity.getResources().getString(R.string.cloud_error_desc)).setHowItWorkHeader(mActivity.getResources().getString(R.string.cloud_error_how)).setPositiveButtonText(mActivity.getResources().getString(R.string.continue_ok)).setNegativeButtonText(mActivity.getResources().getString(R.string.reload)).setGenericDialogClickListener(this).setFucntionNumber(Constants.ReloadCloud).build());
    }


    /**
     * Checks only general network availability. When online it shows the loader and persists the
     * id, which callUnityCodeMaster and the save keys later read. It then starts the cloud fetch,
     * whose success or failure callback continues the flow. When offline it shows dialog 911.
     */
    private void checkSameNetworkAndStartGame(String item) {
        selectedBot = item;
        if (Utils.getInstance().isNetworkAvailable(getContext())) {
            mikoErrorPage(layoutMiko2FaceLoader, R.color.transparentColor, R.color.white, R.string.MikoList_Rescan, false);
            ParentalPreferences.setBotId(mActivity, item);
            cloudGetterSetterAPIClass.callObservableAPI();
        } else {
            ShowGenericDialog(911, Constants.OK, mActivity.getResources().getString(R.string.no_internet_message), "");
        }

    }

    @Override
    public void scannedBots(ArrayList<String> findBots) {

        // A HashSet is used for the intersection, so duplicate scan entries collapse and
        // filteredList follows hash order rather than scan order. For example, subscribed [A, B,
        // C] and scanned [B, D, B] give [B], which starts at once.
        HashSet<String> intersectionSet = new HashSet<String>();
        intersectionSet.addAll(codeMasterSubscribedBot);

        ArrayList<String> filteredList = new ArrayList<>();

        if (findBots != null) {
            intersectionSet.retainAll(findBots);
            for (String l : intersectionSet) {
                filteredList.add(l);
            }

            Log.e(TAG, "filterefd list is " + filteredList.toString());
            Log.e(TAG, "scanned BLE bots are " + findBots.toString());
            if (findBots.size() > 0) {
                Log.e(TAG, "-------- " + findBots.get(0).equals("000000") + ":" + findBots.get(0));
            }

            // nothing matched but the first scanned id is 000000: show the raw scan
            if (filteredList.size()==0 && findBots.size()>0 && findBots.get(0).equals("000000")){
                // The whole scan list replaces the empty result unfiltered. A scan of exactly
                // ["000000"] therefore yields one entry and is auto-selected below like any single
                // match.
                filteredList.clear();
                filteredList.addAll(findBots);
            }

            // Zero matches show the not-in-vicinity layout, one match starts without showing the
            // list, and two or more show the list with the tips text.
            if (filteredList.size() == 0) {
                Log.e(TAG, "******************* NO SCANNED MIKOS FOUND" );
                mAdapter.updateData(filteredList);
                APIS.getAnaliticsMSG(Constants.event_source,Constants.MIKO_NOT_FOUND,Constants.Count,"1");
                mikoErrorPage(layoutErrorNotInVicinity, R.color.pink_button, R.color.transparentColor, R.string.MikoList_Rescan, false);
            } else {
                mAdapter.updateData(filteredList);
                if (filteredList.size() == 1) {
                    checkSameNetworkAndStartGame(filteredList.get(0));
                } else {
                    mikoErrorPage(layoutSuccessBotList, R.color.transparentColor, R.color.white, R.string.MikoList_Rescan, true);
                }
            }
        } else {
            // A null scan result is handled like an empty one: the rows are cleared and the
            // not-in-vicinity layout is shown.
            mAdapter.updateData(filteredList);
            mikoErrorPage(layoutErrorNotInVicinity, R.color.pink_button, R.color.transparentColor, R.string.MikoList_Rescan, false);
        }
    }

    /**
     * These static flags are written by mikoErrorPage. isBackPressed becomes true whenever the
     * disconnected layout is shown and is not reset anywhere in this class.
     */
    public static boolean isBackPressed = false, isLoadingDialog = false;

    /**
     * Posted with runOnUiThread so that scan and connection callbacks can call it from any thread.
     * Before showing the chosen layout it hides everything and restores the toolbar and
     * isLoadingDialog to their defaults. The rescan button text always comes from mText.
     */
    private void mikoErrorPage(ConstraintLayout visibleLayout, int mBtnbg, int mBtnTextColor, int mText, boolean isTipOn) {
        mActivity.runOnUiThread(() -> {
            layoutSuccessBotList.setVisibility(View.GONE);
            layoutErrorNotInVicinity.setVisibility(View.GONE);
            layoutErrorUnAssOrUnSub.setVisibility(View.GONE);
            layoutErrorNotOnSameWiFi.setVisibility(View.GONE);
            layoutErrorDisconnected.setVisibility(View.GONE);
            layoutErrorOopsProblem.setVisibility(View.GONE);
            layoutMiko2FaceLoader.setVisibility(View.GONE);
            txtTips.setVisibility(View.GONE);

            isLoadingDialog = false;
            Utils.setToolbarView(mActivity, true, true);

            visibleLayout.setVisibility(View.VISIBLE);
            if (isTipOn) {
                txtTips.setVisibility(View.VISIBLE);
            }

            // Visibility is read after the chosen layout was made visible, so these tests in
            // effect ask which layout was passed. Only the loader layout sets isLoadingDialog and
            // calls setToolbarView with false as its first argument.
            if (layoutErrorDisconnected.getVisibility() == View.VISIBLE) {
                isBackPressed = true;
            } else if (layoutMiko2FaceLoader.getVisibility() == View.VISIBLE) {
                isLoadingDialog = true;
                Utils.setToolbarView(mActivity, false, true);
            }

            rescan.setText(getResources().getString(mText));

        });
    }

    @Override
    public void failToConnect() {
        Log.e(TAG, "Oops Problem *****************");
        APIS.getAnaliticsMSG(Constants.event_source,Constants.OOPS_ERROR,Constants.Count,"1");

        hideProgressDialog();
        // The button label becomes "try again", which still runs rescan when tapped.
        mikoErrorPage(layoutErrorOopsProblem, R.color.pink_button, R.color.transparentColor, R.string.try_again, false);
    }

    @Override
    public void notOnSameWiFiErrorScreen(String ssidName) {
        Log.e(TAG, "Not On Same WIFI *****************");

        // "<unknown ssid>" is the value Android reports when the SSID cannot be read, so it is
        // treated like null and shows the not-connected text.
        if (ssidName != null && !ssidName.equals("<unknown ssid>")) {
            txtSSIDName.setText("Miko 2 is Connected to " + ssidName);
        } else {
            txtSSIDName.setText("Miko 2 is not connected to any network");
        }
        APIS.getAnaliticsMSG(Constants.event_source, Constants.WIFI_ERROR, Constants.Count, "1");
        hideProgressDialog();
        mikoErrorPage(layoutErrorNotOnSameWiFi, R.color.pink_button, R.color.transparentColor, R.string.WifiList_Refresh, false);
    }

    @Override
    public void codeMasterDisconnected() {
        // Persisting the flag makes the next onViewCreated open directly on the reconnect layout.
        // act is refreshed to the current activity before the layout switches.
        ParentalPreferences.setDisconnectionStatus(mActivity, true);
        unityInterface.act = getActivity();
        mikoErrorPage(layoutErrorDisconnected, R.color.pink_button, R.color.transparentColor, R.string.reconnect, false);
    }

    @Override
    public void saveLevelData(String levelData) {
        Log.e(TAG, "Rowan Level : " + levelData);
        // Wraps the data with the current time in milliseconds, serializes it to JSON, and
        // Base64-encodes the UTF-8 bytes. Base64.DEFAULT inserts line breaks in long output. The
        // same string is stored locally and sent to the cloud. With a stored bot id of 1234 the
        // local key is "LEVELS_1234".
        String encodedLevelData = Base64.encodeToString(new Gson().toJson(new LevelDataTimeStampModel(System.currentTimeMillis(), levelData)).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        ParentalPreferences.setLevelData(mActivity, encodedLevelData, "LEVELS_" + ParentalPreferences.getBotId(mActivity));
        cloudGetterSetterAPIClass.setLevelData(encodedLevelData);
    }

    @Override
    public void saveActivityData(String activityData) {
        Log.e(TAG, "Rowan activity : " + activityData);
        // Follows the same encoding as saveLevelData, but the local key is "ACTIVITY_" plus the
        // stored bot id.
        String encodedActivityData = Base64.encodeToString(new Gson().toJson(new LevelDataTimeStampModel(System.currentTimeMillis(), activityData)).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        ParentalPreferences.setActivityData(mActivity, encodedActivityData, "ACTIVITY_" + ParentalPreferences.getBotId(mActivity));
        cloudGetterSetterAPIClass.setActivityData(encodedActivityData);
    }

    /**
     * Shows one row per bot id with a single view type. Tapping a row starts that bot through
     * checkSameNetworkAndStartGame.
     */
    private class MikoUsersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_WIFFI_NAME = 2;
        private ArrayList<String> mDataset;

        public MikoUsersListAdapter(ArrayList<String> data) {
            mDataset = new ArrayList<>(data);
        }

        /**
         * Swaps the whole dataset on the UI thread and refreshes every row. Each update also hides
         * the progress dialog, so any list change dismisses the loader.
         */
        public void updateData(ArrayList<String> bots) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDataset.clear();
                    mDataset.addAll(bots);
                    notifyDataSetChanged();
                    hideProgressDialog();
                }
            });
        }

        public class MikoViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout parentWiffiContainer;
            public TextView mTextName;

            public MikoViewHolder(View v) {
                super(v);
                parentWiffiContainer = v.findViewById(R.id.parent_wiffi_list);
                mTextName = v.findViewById(R.id.wiffiname);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType always returns VIEW_TYPE_WIFFI_NAME, so the switch always creates a
            // MikoViewHolder and null is never returned.
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case VIEW_TYPE_WIFFI_NAME:
                    viewHolder = new MikoViewHolder(inflater.inflate(R.layout.row_miko_list, parent, false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String Item = mDataset.get(position);
            long itemId = holder.getItemId();

            switch (holder.getItemViewType()) {
                case VIEW_TYPE_WIFFI_NAME:
                    final MikoViewHolder vh1 = (MikoViewHolder) holder;
                    // The listener captures the id bound at this position. Rebinding a recycled
                    // holder replaces it, so a tap always uses the row's current id.
                    vh1.parentWiffiContainer.setOnClickListener(v -> {
                        checkSameNetworkAndStartGame(Item);
                    });
                    vh1.mTextName.setText("Miko " + Item);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_TYPE_WIFFI_NAME;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * When online it reopens InitialActivity with the extra "gotoFrag" set to "BotSelectionFrag".
     * When offline it hides the loader and shows a NoInternetCase dialog whose positive button
     * calls rescan again.
     */
    public void rescan() {
        Utils.getInstance().setMixPanelEvent(mActivity, mActivity.getString(R.string.rescanPairing), null);

        if (Utils.getInstance().isNetworkAvailable(getContext())) {
            Utils.getInstance().hideKeyboard(mActivity);
            Intent intent = new Intent(mActivity, InitialActivity.class);
            intent.putExtra("gotoFrag", "BotSelectionFrag");
            mActivity.startActivity(intent);
        } else {
            hideLoader();
            ShowGenericDialog(Constants.NoInternetCase, Constants.OK, mActivity.getResources().getString(R.string.no_internet_message), "");
        }
    }

    @Override
    public void onClick(View view) {
        // The two checks are independent ifs, but a view has only one id, so at most one branch
        // runs. The logout dialog uses Parentall2, which makes its positive button call
        // Utils.forLogout.
        if (view.getId() == R.id.rescan) {
            APIS.getAnaliticsMSG(Constants.event_source,Constants.RESCAN_BOT_LIST,Constants.Count,"1");
            rescan();
        }
        if (view.getId() == R.id.txt_logout) {

            showDynamicDialog(new GenericDialogBuilder.Builder().setShowCloseButton(false).setHeading(mActivity.getResources().getString(R.string.Logout)).setDescription(mActivity.getResources().getString(R.string.logoutConfirm)).setHeading(mActivity.getResources().getString(R.string.logoutHeading)).setPositiveButtonText(Constants.Logout).setNegativeButtonText(Constants.Back).setGenericDialogClickListener(this).setFucntionNumber(Constants.Parentall2).build());
        }
    }


    @Override
    public void onResponse(StatusResponse response) {
        // Stores the auth id only when the status equals responseSuccess ignoring case and both
        // nested values are non-null. Any other response is ignored.
        if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase(Constants.responseSuccess)) {
            if (response.getDataGetAuthID() != null) {
                if (response.getDataGetAuthID().getAuth_id() != null)
                    ParentalPreferences.setAuthId(mActivity, response.getDataGetAuthID().getAuth_id());
            }
        }
    }

    @Override
    public void onResponse(ParentalLoginResponse response) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showToast(String message) {

    }

    /**
     * Records the logout, clears the login flag and all parental preferences, then reopens
     * InitialActivity with the given context. It is reached through the 903 positive button.
     */
    private void Logout(Context context) {
        APIS.getAnaliticsMSG(Constants.event_source, Constants.LOGOUT_SUCCESS, Constants.Count, "1");
        ParentalPreferences.setLoginPref(context, false);
        ParentalPreferences.clear(context);
        context.startActivity(new Intent(context, InitialActivity.class));
    }


    /**
     * Builds a one-button dialog whose positive click is routed by fucntionnumber. Heading must be
     * non-null because isEmpty is called on it, and an empty heading is replaced by the default
     * DialogHeading text.
     */
    public void ShowGenericDialog(int fucntionnumber, String Btn_text, String desciption, String Heading) {

        showDynamicDialog(new GenericDialogBuilder.Builder().setShowCloseButton(false).setHeading(Heading.isEmpty() ? mActivity.getResources().getString(R.string.DialogHeading) : Heading).setDescription(desciption).setPositiveButtonText(Btn_text).setGenericDialogClickListener(this).setFucntionNumber(fucntionnumber).build());
    }

    @Override
    public void onPositiveButtonClick(View view, int functionNumber) {
        // Routes by function number. 911 retries the last selected bot, 900 and NoInternetCase run
        // rescan, 903 logs out, and 901 opens bot selection without the network check that rescan
        // performs.
        switch (functionNumber) {
            case Constants.Parentall2:
                hideLoader();
                Log.e(TAG, "hideloader:  onPositiveButtonClick");
                Utils.forLogout(mActivity, InitialActivity.class);
                break;
            case Constants.ReloadCloud:
                callUnityCodeMaster();
                // Connects first and then clears both cloud values with null, so the robot
                // proceeds without the data that failed to load.
                unityInterface.setCloudLevelData(null);
                unityInterface.setCloudActData(null);
                break;
            case Constants.NoInternetCase:
                rescan();
                break;
            case 903:
                showLoader();
                Logout(getContext());
                break;
            case 911:
                checkSameNetworkAndStartGame(selectedBot);
                break;
            case 900:
                rescan();
                break;
            case 901:
                APIS.getAnaliticsMSG(Constants.event_source,Constants.RESCAN_BOT_LIST,Constants.Count,"1");
                Intent intent = new Intent(mActivity, InitialActivity.class);
                intent.putExtra("gotoFrag", "BotSelectionFrag");
                mActivity.startActivity(intent);
                break;
        }

    }

    @Override
    public void onNegativeButtonClick(View view, int functionNumber) {
        // ReloadCloud's negative button is the "reload" choice and runs rescan. For 901 the logout
        // steps are done inline, the same as in Logout, using getContext and the fragment's own
        // startActivity.
        switch (functionNumber) {
            case Constants.ReloadCloud:
                rescan();
                break;
            case 901:
                APIS.getAnaliticsMSG(Constants.event_source, Constants.LOGOUT_SUCCESS, Constants.Count, "1");
                ParentalPreferences.setLoginPref(getContext(), false);
                ParentalPreferences.clear(getContext());
                startActivity(new Intent(getContext(), InitialActivity.class));
                break;
        }
    }

    /**
     * A non-null botID is appended to availableBots, which changes the caller's list, for example
     * the static codeMasterSubscribedBot. With isViewed false, the list is set as a profile
     * property. With isViewed true, a viewed event is sent carrying both counts as strings, or ""
     * for a null list.
     */
    public void setBotListPropsEventsMixpanel(String botID, ArrayList<String> availableBots, Boolean isViewed) {
        if (botID != null) {
            availableBots.add(botID);
        }

        if (!isViewed) {
            MixpanelPropertiesModel model = new MixpanelPropertiesModel();
            model.setBotNumbers(availableBots);
            Utils.getInstance().setMixPanelProperties(mActivity, model);
        } else {
            BotCountObj obj = new BotCountObj();
            obj.setContentId(mActivity.getString(R.string.pairBot));
            obj.setContentName(mActivity.getString(R.string.pairBotViewed));
            obj.setContentType(mActivity.getString(R.string.Pairing));
            obj.setNumberOfPairedBots(availableBots != null ? availableBots.size() + "" : "");
            obj.setNumberOfAvailableBots(otherMikoList != null ? otherMikoList.size() + "" : "");

            Utils.getInstance().setMixPanelEvent(mActivity, mActivity.getString(R.string.viewContent), obj);
        }
    }

    /**
     * The event uses the id passed in, while the profile property re-reads the stored bot id.
     * Called from callUnityCodeMaster, both are the same value.
     */
    public void sendCurrentBotPropsEventsMixpanel(String currentBot) {
        GetBotIDObj getBotIDObj = new GetBotIDObj();
        getBotIDObj.setBotID(currentBot);
        Utils.getInstance().setMixPanelEvent(mActivity, mActivity.getString(R.string.botSelected), getBotIDObj);

        MixpanelPropertiesModel model = new MixpanelPropertiesModel();
        model.setCurrentBotNumber(ParentalPreferences.getBotId(mActivity));
        Utils.getInstance().setMixPanelProperties(mActivity, model);
    }
}
