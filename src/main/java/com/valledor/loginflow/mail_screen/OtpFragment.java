/*
 * Shows a pin entry screen for a one-time code sent to the user's mobile number or email, and
 * sends the entered code for verification through CommonPresenter. The static
 * LoginFragment.mobileLogin flag decides whether requests carry the stored country code and mobile
 * number or only the stored email. A 90-second CountDownTimer keeps the resend control disabled;
 * each time the timer finishes, the resend allowance drops, and once it is used up a dialog sends
 * the user back to LoginFragment. Presenter results return through the ICommonView callbacks:
 * onResponse only shows a snackbar, while onResponseVerifyOtp stores the user details in
 * ParentalPreferences, sends analytics and replaces this fragment with SuccessFragment.
 */
package com.valledor.loginflow.mail_screen;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rendato.miko_blockly.utils.APIS;
import com.rendato.miko_blockly.utils.MixpanelPropertiesModel;
import com.google.gson.JsonArray;
import com.valledor.loginflow.BaseFragment;
import com.valledor.loginflow.CommonPresenter;
import com.valledor.loginflow.Constants;
import com.valledor.loginflow.GenericDialogBuilder;
import com.valledor.loginflow.LoggedViaObj;
import com.valledor.loginflow.ParentalLoginResponse;
import com.valledor.loginflow.ParentalPreferences;
import com.valledor.loginflow.PinEntryEditText;
import com.valledor.loginflow.R;
import com.valledor.loginflow.SuccessFragment;
import com.valledor.loginflow.Utils;
import com.valledor.loginflow.custom_interface.GenericDialogClickListener;
import com.valledor.loginflow.custom_interface.ICommonView;
import com.valledor.loginflow.custom_interface.NoInternetDialogClick;

import java.util.concurrent.TimeUnit;

public class OtpFragment extends BaseFragment implements ICommonView, NoInternetDialogClick, GenericDialogClickListener {
    /**
     * Holds the last completed pin; it stays null until the pin listener fires, so the done-action
     * handler checks for null before verifying.
     */
    private String EnteredOTP;
    private View mView;
    private CommonPresenter mPresenter;
    FragmentActivity mActivity;
    PinEntryEditText txtPinEntry;
    TextView timer_otp_detect, resentOtp, changeNumber, number_message;
    /**
     * Read from the arguments in onCreateView. It chooses the change-number label, the success
     * screen number and the logged-via value sent to Mixpanel.
     */
    boolean isFromRegisterFrag=false;
    // decremented each time the resend timer runs out; at 0 the limit dialog is shown
    int count=4;
    /**
     * Set to true when a resend starts, and cleared once a verified response carries a token.
     */
    boolean isResendOTP=false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because onAttach runs before onCreateView, which already needs the activity
        // for the toolbar and the presenter.
        this.mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Utils.setToolbarView(mActivity, true, true);
        mView = inflater.inflate(R.layout.frag_otp, container, false);
        // The presenter gets this fragment as its view, so its results come back to the
        // ICommonView methods below.
        mPresenter = new CommonPresenter<>(mActivity, this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays false when there are no arguments or the key is missing.
            isFromRegisterFrag = bundle.getBoolean("isFromRegisterFrag", false);
        }
        return mView;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        timer_otp_detect = view.findViewById(R.id.timer_otp_detect);
        resentOtp = view.findViewById(R.id.resent_otp);
        number_message = view.findViewById(R.id.number_message);
        changeNumber = view.findViewById(R.id.changeNumber);
        txtPinEntry = view.findViewById(R.id.txt_pin_entry);
        txtPinEntry.setFocusable(true);
        if (LoginFragment.mobileLogin) {
            // The server-provided message is shown unless it is empty or the text "null" in any
            // letter case; otherwise a fixed string is used.
            if (Constants.getOTPMEASSAGE().length() != 0 && !Constants.getOTPMEASSAGE().equalsIgnoreCase("NULL")) {
                number_message.setText(Constants.getOTPMEASSAGE());
                // In the register flow the link reads as re-entering account details; otherwise
                // mobile login uses the changeNumber label and email login uses changeMobile.
                if(isFromRegisterFrag){
                    changeNumber.setText(R.string.reEnterAccountDetails);
                }else{
                    changeNumber.setText(R.string.changeNumber);
                }
            } else {
                number_message.setText(R.string.text_number_messsage1);
                if(isFromRegisterFrag){
                    changeNumber.setText(R.string.reEnterAccountDetails);
                }else{
                    changeNumber.setText(R.string.changeNumber);
                }
            }
        } else {
            // for email
            if (Constants.getOTPMEASSAGE().length() != 0 && !Constants.getOTPMEASSAGE().equalsIgnoreCase("null")) {
                number_message.setText(Constants.getOTPMEASSAGE());
                if(isFromRegisterFrag){
                    changeNumber.setText(R.string.reEnterAccountDetails);
                }else{
                    changeNumber.setText(R.string.changeMobile);
                }
            } else {
                number_message.setText(R.string.text_number_messsage1);
                if(isFromRegisterFrag){
                    changeNumber.setText(R.string.reEnterAccountDetails);
                }else{
                    changeNumber.setText(R.string.changeMobile);
                }
            }
        }
        // The timer starts as soon as the views exist, because its callbacks write to
        // timer_otp_detect; resend stays disabled until onFinish enables it.
        countDownTimer.start();
        disableResendOtp();

        // Both branches return to the previous screen in the same way.
        changeNumber.setOnClickListener(v -> {
            if (isFromRegisterFrag) {
                mActivity.onBackPressed();
            } else {
                mActivity.onBackPressed();
            }
        });

        // An empty pin gives an invalid-code snackbar instead of a network request.
        txtPinEntry.setOnPinEnteredListener(str -> {
            EnteredOTP = str.toString();
            if (!EnteredOTP.equalsIgnoreCase("")) {
                hideKeyboard();
                verifyOtp(EnteredOTP);
            } else {
                hideKeyboard();
                Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.otpInvalid));
            }

        });

        // Returning true consumes the Done action; any other action returns false, so default
        // handling still runs.
        txtPinEntry.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (EnteredOTP != null && !EnteredOTP.equalsIgnoreCase("")) {
                    hideKeyboard();
                    verifyOtp(EnteredOTP);
                } else {
                    hideKeyboard();
                    Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.otpInvalid));
                }

                return true;
            }
            return false;
        });

        // Tracing count from 4: the first timer run ends at 3, and resends at 3, 2 and 1 end at 0,
        // so three resends are allowed before the limit dialog appears.
        resentOtp.setOnClickListener(v -> {
            if(count==0){
                ShowGenericDialog();
            }else {
                resendOtp();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 90 000 ms, with a tick every 1000 ms.
     */
    static final int RESEND_CODE_TIMER = 1000 * 90;
    /**
     * Created when the fragment is constructed, but only started from onViewCreated and resendOtp,
     * after the text views have been found.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(RESEND_CODE_TIMER, 1000) {

        public void onTick(long millisUntilFinished) {
            // Seconds are the remainder after whole minutes; for example, 75 000 ms gives 1 minute
            // and 75 − 60 = 15 seconds, shown as "01:15".
            timer_otp_detect.setText("" + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),

                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        }
        public void onFinish() {
            count--;
            timer_otp_detect.setText("00:00");
            enableResendOtp();
        }

    };


    @Override
    public void onDestroy() {
        // Stops any pending tick or finish callback from touching views after the fragment is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void disableResendOtp() {
        resentOtp.setEnabled(false);
        resentOtp.setTextColor(getResources().getColor(R.color.resenddefault));
    }

    private void enableResendOtp() {
        resentOtp.setEnabled(true);
        resentOtp.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * Sets Utils.flagSuccessScreenNo: 1 in the register flow, otherwise 3 when
     * ReadConfigurationData returns null and 0 when it does not. It then marks the user as logged
     * in and swaps in SuccessFragment.
     */
    public void showSuccessFrag() {
        if(isFromRegisterFrag) {
            Utils.flagSuccessScreenNo=1;
        }else {
            if(Utils.getInstance().ReadConfigurationData(mActivity)==null) {
                Utils.flagSuccessScreenNo=3;
            }else {
                Utils.flagSuccessScreenNo=0;
            }
        }
        ParentalPreferences.setLoginPref(mActivity, true);
        Utils.getInstance().hideKeyboard(mActivity);
        // commitAllowingStateLoss lets the swap go through even if the activity has already saved
        // its state.
        mActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.container, new SuccessFragment()).remove(this).commitAllowingStateLoss();
    }

    @Override
    public void showProgressDialog() {
        showLoader();
    }

    @Override
    public void hideProgressDialog() {
        hideLoader();
    }

    @Override
    public void showToast(String message) {
        Utils.getInstance().showSnackbar(getView(), message);
    }

    /**
     * Only the loader is hidden; no message is shown for this error form.
     */
    @Override
    public void onError(Object obj, int errorCode) {
        mPresenter.hideProgressDialog();
    }


    @Override
    public void onError(String message) {
        mPresenter.hideProgressDialog();
        // An empty message falls back to the generic no-internet text.
        if (!message.isEmpty()) {
            Utils.getInstance().showSnackbar(getView(), message);
        } else {
            Utils.getInstance().showSnackbar(getView(), mActivity.getResources().getString(R.string.no_internet_message));
        }
    }

    @Override
    public void onError(Object obj) {
        mPresenter.hideProgressDialog();

    }

    @Override
    public void onResponse(ParentalLoginResponse mParentalLoginResponse) {
        // A response can arrive after the fragment is detached, when getResources and getView are
        // no longer usable.
        if (!isAdded()) {
            return;
        }
        // A response that arrives while the fragment is not visible is dropped without feedback.
        if (null != mParentalLoginResponse && isVisible()) {
            if (mParentalLoginResponse.isSuccess()) {
                Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.otpSent));

            } else {
                Utils.getInstance().showSnackbar(getView(), mContext.getResources().getString(R.string.noInternet_otp));
            }
        }

    }


    @Override
    public void onResponseVerifyOtp(ParentalLoginResponse mParentalLoginResponse) {
        if (!isAdded()) {
            return;
        }
        if (null != mParentalLoginResponse && isVisible()) {
            if (mParentalLoginResponse.isSuccess()) {
                if (mParentalLoginResponse.getData() != null && mParentalLoginResponse.getMessage() != null) {
                    // The response message is stored as the success-login text whether or not data
                    // is present.
                    Constants.setSUCCESSLOGIN(mParentalLoginResponse.getMessage());
                } else {
                    Constants.setSUCCESSLOGIN(mParentalLoginResponse.getMessage());
                }

                ParentalLoginResponse.Data mData = mParentalLoginResponse.getData();
                // With no data the user stays on this screen. With data but a null token, nothing
                // further happens.
                if (mData == null) {
                    Utils.getInstance().showSnackbar(getView(), "Unable to generate token");
                } else if (mData.getToken() != null) {
                    isResendOTP=false;
                    // The mobile number is stored only when it is non-empty, but the user name
                    // below is always set from it.
                    if (mData.getUser().getMobileNumber() != null && !mData.getUser().getMobileNumber().equalsIgnoreCase("")) {
                        ParentalPreferences.setMobileNumber(mActivity, mData.getUser().getMobileNumber());
                        Log.d(TAG, "onOTPFragmentAdi : " + mData.getUser().getMobileNumber());
                    }

                    ParentalPreferences.setUserName(mActivity,mParentalLoginResponse.getData().getUser().getMobileNumber());
                    // The user ID is read back from the preference written on the line above.
                    APIS.setUserID(ParentalPreferences.getUserName(mActivity));
                    ParentalPreferences.setName(mActivity, mParentalLoginResponse.getData().getUser().getName());
                    ParentalPreferences.setEmail(mActivity, mParentalLoginResponse.getData().getUser().getEmail());
                    ParentalPreferences.setCountryCode(mActivity, mParentalLoginResponse.getData().getUser().getCountry());

                    // Analytics go out before sendPropertiesMixpanel, which reads the preferences
                    // written above. showSuccessFrag must come last because it removes this
                    // fragment.
                    APIS.getAnaliticsMSG(Constants.event_source, Constants.AUTHENTICATED, Constants.Count, "1");
                    Utils.sendModelDetailsAnalytics();

                    sendPropertiesMixpanel(mData);
                    showSuccessFrag();
                }
            } else { // Not a success response
                // On rejection the pin is cleared so the user can type again. The server message
                // is preferred, with otpInvalid as the fallback.
                Utils.getInstance().hideKeyboard(mActivity);
                txtPinEntry.setText("");
                Log.e(TAG, "i else response ");

                if (mParentalLoginResponse.getMessage()!=null){
                    Log.e(TAG, "onResponse backkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk: ");
                    Utils.getInstance().showSnackbar(getView(), mParentalLoginResponse.getMessage());
                }
                else {
                    Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.otpInvalid));
                }
            }
        }

    }

    /**
     * Sends only the identifier for the current login mode and leaves the other slots null.
     * Without a network no request is made.
     */
    private void verifyOtp(String otp) {
        if (Utils.getInstance().isNetworkAvailable(mActivity)) {
            if (LoginFragment.mobileLogin) {
                mPresenter.verifyOtp(ParentalPreferences.getCountryCode(mActivity), null, ParentalPreferences.getMobileNumber(mActivity), null, otp);
            } else {
                // for email
                mPresenter.verifyOtp(null, null, null, ParentalPreferences.getEmail(mActivity), otp);
            }
        } else {
            Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.no_internet_message));
        }
    }

    /**
     * Asks for a new code through loginUser with the same identifiers as verifyOtp. Without a
     * network the timer is not restarted and count is unchanged, so the resend link stays enabled
     * for another try.
     */
    public void resendOtp() {
        isResendOTP=true;
        txtPinEntry.setText("");
        Utils.getInstance().hideKeyboard(mActivity);
        if (Utils.getInstance().isNetworkAvailable(mActivity)) {
            disableResendOtp();
            countDownTimer.start();
            if (LoginFragment.mobileLogin) {
                mPresenter.loginUser(ParentalPreferences.getCountryCode(mActivity), null, ParentalPreferences.getMobileNumber(mActivity), null, null);
            } else {
                // for email
                mPresenter.loginUser(null, null, null, ParentalPreferences.getEmail(mActivity), null);
            }
        } else {
            Utils.getInstance().showSnackbar(getView(), mContext.getResources().getString(R.string.noInternet_otp));
        }
    }

    public void hideKeyboard() {
        Utils.getInstance().hideKeyboard(mActivity);
    }

    /**
     * A retry verifies the last stored pin again.
     */
    @Override
    public void onNoInternetRetryClick(boolean retry) {
        if (retry) {
            verifyOtp(EnteredOTP);
        }
    }

    @Override
    public void onSuccess() {
    }
    /**
     * The dialog has no close button and one OK button tagged with Constants.registok, which
     * onPositiveButtonClick handles.
     */
    public void ShowGenericDialog() {
        showDynamicDialog(new GenericDialogBuilder.Builder()
                .setShowCloseButton(false)
                .setHeading(mActivity.getResources().getString(R.string.maxOtpHeading))
                .setDescription(mActivity.getResources().getString(R.string.otpLimitExceed))
                .setPositiveButtonText(Constants.OK)
                .setGenericDialogClickListener(OtpFragment.this)
                .setFucntionNumber(Constants.registok)
                .build());

    }



    @Override
    public void onPositiveButtonClick(View view, int functionNumber) {
        // Only the registok button is handled. It replaces this screen with a fresh LoginFragment.
        if (functionNumber == Constants.registok) {
            mActivity.getSupportFragmentManager().
                    beginTransaction().replace(R.id.container, new LoginFragment()).remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Runs only when a mobile number is stored, so an email login without one sends nothing.
     * Numbers are built as "+" + country code + mobile; for example, "1" and "5550100" give
     * "+15550100".
     */
    public void sendPropertiesMixpanel(ParentalLoginResponse.Data mData) {
        if (!ParentalPreferences.getMobileNumber(mActivity).isEmpty()) {

            JsonArray tokenArray = new JsonArray();
            // The device list is set only when a Firebase token exists, so Mixpanel never receives
            // an empty token entry.
            if (!(ParentalPreferences.getKeyFirebaseToken(mActivity).isEmpty())) {
                tokenArray.add(ParentalPreferences.getKeyFirebaseToken(mActivity));
            }
            MixpanelPropertiesModel model = new MixpanelPropertiesModel();
            model.setName("+" + ParentalPreferences.getCountryCode(mActivity) + ParentalPreferences.getMobileNumber(mActivity));
            model.setEmail(ParentalPreferences.getEmail(mActivity));
            model.setParentName(ParentalPreferences.getName(mActivity));
            if (!(ParentalPreferences.getKeyFirebaseToken(mActivity).isEmpty())) {
                model.setAndroid_devices(tokenArray);
            }
            model.setParentEmailID(ParentalPreferences.getEmail(mActivity));
            model.setParentCountryCode("+" + ParentalPreferences.getCountryCode(mActivity));
            model.setParentPhoneNumber("+" + ParentalPreferences.getCountryCode(mActivity) + ParentalPreferences.getMobileNumber(mActivity));
            model.setCurrentBotNumber(ParentalPreferences.getBotId(mActivity));
            model.setModelNumber(getString(R.string.ParentalApp));

            Utils.getInstance().setMixPanelProperties(mActivity, model);
            LoggedViaObj loggedViaObj = new LoggedViaObj();

            // The register flow takes priority over the login mode when choosing the logged-via
            // label.
            if(isFromRegisterFrag) {
                loggedViaObj.setLoggedinVia(getString(R.string.loggedInViaRegister));
            } else if (LoginFragment.mobileLogin) {
                loggedViaObj.setLoggedinVia(getString(R.string.loggedInViaLogin));
            } else{
                loggedViaObj.setLoggedinVia(getString(R.string.loggedInViaEmail));
            }

            Utils.getInstance().setMixPanelEvent(mActivity,mActivity.getString(R.string.verificationSuccess), loggedViaObj);
        }
    }
}
