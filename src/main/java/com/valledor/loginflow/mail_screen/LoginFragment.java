/*
 * Runs a login screen that accepts either a mobile number with a country code picker or an email
 * address, and greys out whichever field is not being typed in. The login button or the keyboard
 * Done key sends the chosen field to checkValidation, which sets the shared mobileLogin/emailLogin
 * flags and checks the input. The request then passes a network check and a location permission
 * check before requestApi saves the identifier and calls the presenter. The presenter answers
 * through the ICommonView callbacks: success replaces this screen with OtpFragment, and failures
 * show snackbars or dialogs whose buttons lead toward sign-up.
 */
package com.valledor.loginflow.mail_screen;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.rendato.miko_blockly.utils.APIS;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.valledor.loginflow.BaseFragment;
import com.valledor.loginflow.CommonPresenter;
import com.valledor.loginflow.Constants;
import com.valledor.loginflow.GPSTracker;
import com.valledor.loginflow.GenericDialogBuilder;
import com.valledor.loginflow.MobileConnectPermissions;
import com.valledor.loginflow.ParentalLoginResponse;
import com.valledor.loginflow.ParentalPreferences;
import com.valledor.loginflow.R;
import com.valledor.loginflow.Utils;
import com.valledor.loginflow.custom_interface.GenericDialogClickListener;
import com.valledor.loginflow.custom_interface.ICommonView;
import com.valledor.loginflow.custom_interface.NoInternetDialogClick;
import com.valledor.loginflow.custom_interface.PermissionCallback;
import com.valledor.loginflow.custom_interface.onDialogClickCallback;

import java.util.Objects;

public class LoginFragment extends BaseFragment implements ICommonView, onDialogClickCallback, View.OnClickListener, GenericDialogClickListener, NoInternetDialogClick {
    EditText editMobileNo, editEmailId;
    Button btnLogin;
    TextView mobileno, emailaddress;
    ImageView mobile, email;
    private View mView;
    private CommonPresenter mPresenter;
    TextView txt_privacy_policy;
    /**
     * Snapshot of both fields taken by checkValidation and onPositiveButtonClick; the 401 handler
     * puts them into its not-registered messages.
     */
    String mobileNumber, emailid;
    CountryCodePicker ccp = null;
    private ConstraintLayout layoutNotMiko;
    /**
     * Static, so the flags are shared by every instance. checkValidation sets them before its
     * format checks, and requestApi and onError read them to choose the mobile or email branch.
     */
    public static boolean mobileLogin, emailLogin;
    Utils utils = Utils.getInstance();
    private TextView txtMikoPage;
    /**
     * Captured in onAttach so every later lifecycle method has the host activity; it is cast to
     * AppCompatActivity, so the host must be one.
     */
    FragmentActivity mActivity;
    private NoInternetDialogClick noInternetDialogClick;

    /**
     * Runs before onCreateView, which relies on mActivity already being set here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mActivity = getActivity();
        noInternetDialogClick = this;
    }

    /**
     * Builds the views, registers listeners and sets the initial state; mPresenter is created
     * here, so nothing can call it before the view exists.
     */
    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) mActivity).getSupportActionBar().hide();
        mView = inflater.inflate(R.layout.fragment_login, container, false);
        mPresenter = new CommonPresenter(mActivity, this);
        editMobileNo = mView.findViewById(R.id.edit_mobile_number);
        editEmailId = mView.findViewById(R.id.edit_email_id);
        mobileno     = mView.findViewById(R.id.mobile_no);
        emailaddress   = mView.findViewById(R.id.email_address);
        mobile = mView.findViewById(R.id.id_mobile_icons);
        email  = mView.findViewById(R.id.id_email_icon);
        layoutNotMiko = mView.findViewById(R.id.layoutNotMiko);
        layoutNotMiko.setOnClickListener(this);
        txt_privacy_policy = mView.findViewById(R.id.txt_privacy_policy);
        txt_privacy_policy.setOnClickListener(this);
        btnLogin = mView.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        ccp = mView.findViewById(R.id.ccp);
        txtMikoPage = mView.findViewById(R.id.txt_not_miko_register);
        txtMikoPage.setOnClickListener(this);

        // Runtime permissions exist only from API 23, so older devices skip the request.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !(Utils.arePermissionsEnabled(mActivity))) {
            Utils.requestMultiplePermissions(mActivity);
        }

        Log.e(TAG, "getPrivacyPolicySeen: " + ParentalPreferences.getPrivacyPolicySeen(mActivity));
        // The privacy link stays visible until the user has opened the policy once; the onClick
        // handler stores that flag.
        if (ParentalPreferences.getPrivacyPolicySeen(mActivity)) {
            txt_privacy_policy.setVisibility(View.GONE);
        } else {
            txt_privacy_policy.setVisibility(View.VISIBLE);
        }

        Log.e("DEV", "Data=" + mActivity.getResources().getDimension(R.dimen._1sdp));

        // Done on the keyboard takes the same path as the login button, with this field choosing
        // mobile mode.
        editMobileNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utils.getInstance().hideKeyboard(mActivity);
                    checkValidation(editMobileNo);
                    return true;
                }
                return false;
            }
        });

        editEmailId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utils.getInstance().hideKeyboard(mActivity);
                    checkValidation(editEmailId);
                    return true;
                }
                return false;
            }
        });

        editMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The picker reports "+0" when no country is set, and checkValidation treats
                    // that value as invalid. The first keystroke therefore tries to fill the
                    // country from location, and a failure is only printed so typing is not
                    // interrupted.
                    if (ccp.getSelectedCountryCodeWithPlus().equalsIgnoreCase("+0")) {
                        ccp.setCountryForNameCode(setCountryCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text in the mobile field enables login and locks the email field, so only
                // one identifier can be entered; clearing the field reverses all of this.
                if (s.length() != 0) {
                    enableContinueButton(true);
                    editEmailId.setEnabled(false);
                    email.setColorFilter(mActivity.getResources().getColor(R.color.greyed_out));
                    editEmailId.setHintTextColor(getResources().getColor(R.color.greyed_out));
                    emailaddress.setTextColor(getResources().getColor(R.color.greyed_out));

                } else {
                    enableContinueButton(false);
                    editEmailId.setEnabled(true);
                    email.setColorFilter(mActivity.getResources().getColor(R.color.background_color_normal_user_item));
                    editEmailId.setHintTextColor(getResources().getColor(R.color.hint_color));
                    emailaddress.setTextColor(getResources().getColor(R.color.wel_white));

                }

            }
        });
        editEmailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the mobile watcher that also makes the country picker unclickable
                // while an email is being typed.
                if (s.length() != 0) {
                    enableContinueButton(true);
                    editMobileNo.setEnabled(false);
                    mobile.setColorFilter(mActivity.getResources().getColor(R.color.greyed_out));
                    ccp.setContentColor(getResources().getColor(R.color.greyed_out));
                    editMobileNo.setHintTextColor(getResources().getColor(R.color.greyed_out));
                    mobileno.setTextColor(getResources().getColor(R.color.greyed_out));
                    ccp.setCcpClickable(false);

                } else {
                    enableContinueButton(false);
                    editMobileNo.setEnabled(true);
                    mobile.setColorFilter(mActivity.getResources().getColor(R.color.background_color_normal_user_item));
                    ccp.setContentColor(getResources().getColor(R.color.wel_white));
                    editMobileNo.setHintTextColor(getResources().getColor(R.color.hint_color));
                    mobileno.setTextColor(getResources().getColor(R.color.wel_white));
                    ccp.setCcpClickable(true);

                }

            }
        });

        TextView txtVersionCode = mView.findViewById(R.id.txtVersionName);
        try {
            // Looks up this app's own package to show its version name; a failed lookup is only
            // printed and the label keeps its layout text.
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            txtVersionCode.setText("Version - " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * The view passed in picks the mode by its id, not by which field holds text. When both fields
     * are empty, only a snackbar is shown and the flags stay unchanged. Example in mobile mode:
     * "0123" fails the zero rule, "123" fails the length rule, "1234" with "+0" fails the country
     * rule, and "1234" with "+91" reaches callAPI.
     */
    public void checkValidation(View view) {
        mobileNumber = editMobileNo.getText().toString();
        emailid = editEmailId.getText().toString();
        String countryCode = ccp.getSelectedCountryCodeWithPlus();

        if (TextUtils.isEmpty(mobileNumber) && TextUtils.isEmpty(emailid)) {
            Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.error_mobilenumber_emailid_empty));
        } else {
            if (view.getId() == R.id.edit_mobile_number) {
                mobileLogin = true;
                emailLogin = false;
                Log.d(TAG, "checkValidation: edit_mobile_number");

                // The zero check comes first, so "0" reports the leading-zero error rather than
                // the length error.
                if (mobileNumber.startsWith("0")) {
                    Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.error_mobilenumberZero));
                } else if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() < 4) {
                    Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.error_invalid_mobilenumber));
                } else if (countryCode.equalsIgnoreCase("+0")) {
                    Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.error_invalid_countryCode));
                } else {
                    Log.d(TAG, "checkValidation: in call api");
                    callAPI(getView());
                }
            }

            if (view.getId() == R.id.edit_email_id) {
                emailLogin = true;
                mobileLogin = false;
                Log.d(TAG, "checkValidation: edit_email_id");

                // Emptiness is tested before the format check, so an empty address gets the same
                // invalid-email message.
                if (TextUtils.isEmpty(emailid) || !utils.isEmailValid(emailid)) {
                    Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.error_invalid_email));
                } else {
                    callAPI(getView());
                }

            }
        }

    }

    /**
     * Hides the action bar a second time after the view exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) mActivity).getSupportActionBar().hide();

    }

    @Override
    public void onSuccess() {

    }

    /**
     * The presenter calls this pair around its request, and they map onto the loader from
     * BaseFragment.
     */
    @Override
    public void showProgressDialog() {
        showLoader();
    }

    @Override
    public void hideProgressDialog() {
        hideLoader();
    }


    //*******location***

    public String setCountryCode() {
        String countryName = ""; // no country: the picker keeps its default
        // A new GPSTracker on the application context is built on each call. Utils is asked for
        // the country only when a location can be obtained, and the result goes to the picker's
        // setCountryForNameCode from onResume, the mobile watcher and permission result 33.
        GPSTracker gpsTracker = new GPSTracker(mActivity.getApplicationContext());
        if (gpsTracker.canGetLocation()) {
            countryName = Utils.getInstance().getLocationGPSTracker(mActivity.getApplicationContext(), gpsTracker);
        }
        Log.e(TAG, "setCountryCode: " + (countryName));
        return countryName;

    }

    @Override
    public void showToast(String message) {
        Utils.getInstance().showSnackbar(getView(), message);
    }

    /**
     * A null message is ignored. Messages containing "Failed" (case-sensitive) are treated as a
     * connectivity problem and get a snackbar; anything else gets a generic dialog tagged
     * Constants.registok, which onPositiveButtonClick does not act on.
     */
    @Override
    public void onError(String message) {
        Log.e(TAG, "onError:IN sTRINGGGGGGGGGGGG" + new Gson().toJson(message));
        if (message != null) {
            if (message.contains("Failed")) {
                Log.e(TAG, "onError:IN sTRINGGGGGGGGGGGG onResponse 4");
                Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.internet_availibility));
            } else {
                ShowGenericDialog(Constants.registok, Constants.OK, mActivity.getResources().getString(R.string.ExceptionAPIFail));
            }
        }
    }

    /**
     * equals(401) compares against a boxed Integer, so only an Integer 401 matches, and that case
     * is only logged per mode.
     */
    @Override
    public void onError(Object message) {
        if (message.equals(401)) {
            if (mobileLogin) {
                Log.e(TAG, "onError: IN OBJECT MOB");
            } else {
                Log.e(TAG, "onError: IN OBJECT EMAIL");
            }
        }
    }

    /**
     * The body is parsed into ParentalLoginResponse before the code is checked, and only code 401
     * is handled. A status of "error" with a message shows the server's text; otherwise a
     * localized not-registered message with the entered number or email is used. The dialog's
     * function number, editMobile or editEmail, decides what its positive button does.
     */
    @Override
    public void onError(Object message, int code) {
        Log.e(TAG, "in error code" + message);
        ParentalLoginResponse errorResponse = new Gson().fromJson(message.toString(), ParentalLoginResponse.class);
        // Objects.equals boxes both ints, so this behaves like code == 401.
        if (Objects.equals(code, 401)) {
            if (mobileLogin) {
                Log.e(TAG, "onError: IN OBJECT MOB");
                if (errorResponse != null) {
                    if (errorResponse.getStatus().equals("error") && errorResponse.getMessage() != null) {
                        ShowGenericDialogWith2Button(Constants.editMobile, Constants.OK, Constants.Cancel, errorResponse.getMessage());
                    } else {
                        ShowGenericDialogWith2Button(Constants.editMobile, Constants.OK, Constants.Cancel, mActivity.getResources().getString(R.string.numNotRegistered, mobileNumber));
                    }
                }
            } else {
                Log.e(TAG, "onError: IN OBJECT EMAIL");
                if (errorResponse != null) {
                    if (errorResponse.getStatus().equals("error") && errorResponse.getMessage() != null) {
                        ShowGenericDialogWith2Button(Constants.editEmail, Constants.OK, Constants.Cancel, errorResponse.getMessage());
                    } else {
                        ShowGenericDialogWith2Button(Constants.editEmail, Constants.OK, Constants.Cancel, mActivity.getResources().getString(R.string.emailidNotRegistered, emailid));
                    }
                }
            }
        }


    }


    /**
     * The isAdded guard drops answers that arrive after the fragment has left its activity, since
     * getResources and getView would not work then.
     */
    @Override
    public void onResponse(ParentalLoginResponse response) {
        if (!isAdded()) return;
        hideProgressBar();
        if (response != null && response.isSuccess()) {

            if (response.isSuccess()) {
                if (response.getData() != null && response.getMessage() != null) {
                    // Stores the server message for the OTP screen to read.
                    Constants.setOTPMEASSAGE(response.getMessage());

                } else {
                    Constants.setOTPMEASSAGE(response.getMessage());

                }
                // Logs a login-success analytics event with a count of "1" before leaving the
                // screen.
                APIS.getAnaliticsMSG(Constants.event_source, Constants.LOGIN_SUCCESS, Constants.Count, "1");
                ccp.getSelectedCountryCodeWithPlus();
                // The raw mobile field text is saved here; in email mode the field is locked and
                // this stores whatever it holds.
                ParentalPreferences.setMobileNumber(mActivity, editMobileNo.getText().toString());
                Log.d(TAG, "onLoginFragmentDev : " + editMobileNo.getText().toString());
                // Replaces this fragment in R.id.container with the OTP screen, which continues
                // the login.
                Utils.getInstance().replaceFragment(mActivity, new OtpFragment(), R.id.container, false, false);

            } else {
                APIS.getAnaliticsMSG(Constants.event_source, Constants.LOGIN_FAILED, Constants.Count, "1");
                Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.UnableToLogin));
            }

        } else {
            // A null or unsuccessful response is counted as a failed login and reported with a
            // snackbar.
            APIS.getAnaliticsMSG(Constants.event_source, Constants.LOGIN_FAILED, Constants.Count, "1");
            Utils.getInstance().showSnackbar(getView(), getResources().getString(R.string.UnableToLogin));
        }

    }

    /**
     * The login request waits on location permission. If coarse location is already granted, the
     * request is sent at once; otherwise coarse and fine are both requested, and only the
     * callback's granted path sends it.
     */
    private void checkPermissionAndThenLoad() {
        Log.e(TAG, "checkPermissionAndThenLoad: inchekpermissioooonn load");
        if (MobileConnectPermissions.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestApi();
        } else if (MobileConnectPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            MobileConnectPermissions.askForPermission(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionCallback);
        } else {
            MobileConnectPermissions.askForPermission(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionCallback);
        }
    }

    /**
     * In mobile mode the number becomes the stored user name and the analytics user ID. The
     * country code goes as an int string without the plus, so "+91" becomes "91". In email mode
     * only the address is stored and passed, in the fourth argument slot.
     */
    private void requestApi() {
        Log.e(TAG, "requestApi: requestqpiiiii");
        if (mobileLogin) {
            String mobileNumber = editMobileNo.getText().toString();
            ParentalPreferences.setUserName(mActivity, mobileNumber);
            APIS.setUserID(ParentalPreferences.getUserName(mActivity));
            String code = String.valueOf(ccp.getSelectedCountryCodeAsInt());
            ParentalPreferences.setCountryCode(mActivity, code);
            Log.e(TAG, "countryCode: ");
            Log.d(TAG, "login phone number: " + code + mobileNumber);
            mPresenter.loginUser(code, null, mobileNumber, null, null);
        } else {
            Log.e(TAG, "in email: ");
            String emailId = editEmailId.getText().toString();
            ParentalPreferences.setEmail(mActivity, emailId);
            Log.d(TAG, "login mail: " + emailId);
            mPresenter.loginUser(null, null, null, emailId, null);
        }

    }

    /**
     * Hides the keyboard first so the snackbar from validation is not covered.
     */
    public void loginUser(View view) {
            Utils.getInstance().hideKeyboard(mActivity);
            checkValidation(view);
        }

    public void hideKeyboard(View view) {
        Utils.getInstance().hideKeyboard(mActivity);
    }

    /**
     * The network check comes before the permission check, so being offline never triggers a
     * permission prompt; the view is used only to anchor the snackbar.
     */
    public void callAPI(View view) {
        if (Utils.getInstance().isNetworkAvailable(mActivity)) {
            checkPermissionAndThenLoad();
        } else {
            Utils.getInstance().showSnackbar(view, getResources().getString(R.string.no_internet_message));
        }

    }

    /**
     * For request code 101 the loop stops at the first denied permission. If a rationale should be
     * shown, a dialog offers to request the whole set again, and the return skips the remaining
     * results. For request code 33 the country is filled only when a single fine-location result
     * comes back granted. Other codes are ignored.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 101:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                        if (shouldShowRequestPermissionRationale(permissions[i])) {
                            new AlertDialog.Builder(mActivity)
                                    .setMessage("Your error message here")
                                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Utils.requestMultiplePermissions(mActivity);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();

                        }
                        return;
                    }
                }

                break;
            case 33:
                if (permissions.length == 1 &&
                        Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]) &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //then the permission is granted
                    ccp.setCountryForNameCode(setCountryCode());

                } else {
                    Log.e(TAG, "location permission denied");
                }
                break;
        }
    }

    /**
     * Created with the fragment, so it exists before any permission request. Granting sends the
     * login request; refusing sends nothing.
     */
    private final PermissionCallback locationPermissionCallback = new PermissionCallback() {
        @Override
        public void permissionGranted() {
            requestApi();
        }

        @Override
        public void permissionRefused() {
        }
    };

    /**
     * Builds a dialog with the login heading and no close button. The function number routes the
     * positive click to onPositiveButtonClick.
     */
    public void ShowGenericDialogWith2Button(int functionNumber, String positiveButtonText, String negativeButtonText, String description) {
        showDynamicDialog(new GenericDialogBuilder.Builder()
                .setShowCloseButton(false)
                .setHeading(mActivity.getResources().getString(R.string.DialogHeadingLogin))
                .setDescription(description)
                .setPositiveButtonText(mActivity.getResources().getString(R.string.got_it))
                .setGenericDialogClickListener(this)
                .setFucntionNumber(functionNumber)
                .build());
    }


    /**
     * For the two not-registered cases, the current field text is stored as a temporary mobile or
     * email for the sign-up step. Other function numbers, such as registok and NoInternetCase, do
     * nothing here.
     */
    @Override
    public void onPositiveButtonClick(View view, int functionNumber) {

        switch (functionNumber) {
            case Constants.editMobile:
                mobileNumber = editMobileNo.getText().toString();
                ParentalPreferences.setTempMobile(mActivity, mobileNumber);
                moveToSignUp();
                break;
            case Constants.editEmail:
                emailid = editEmailId.getText().toString();
                ParentalPreferences.setTempEmail(mActivity, emailid);
                moveToSignUp();
                break;

        }

    }

    @Override
    public void onNegativeButtonClick(View view, int functionNumber) {

    }


    public void moveToSignUp() {
    }

    @Override
    public void onDialogCloseButtonClick(View view, int functionNumber) {

    }
    /**
     * The login button picks the mode from which field is enabled. Example: typing "98765"
     * disables email, so mobile mode runs. When both fields are empty, email mode runs and
     * validation reports the empty error.
     */
    @Override
    public void onClick(View view) {

        if (view == btnLogin) {
            if(editEmailId.isEnabled()){
                loginUser(editEmailId);
            }else{
                loginUser(editMobileNo);
            }
            return;
        }
        // Clears the temporary identifiers first, so values left over from a 401 dialog do not
        // carry into sign-up.
        if (view == layoutNotMiko) {
            mobileNumber = "";
            emailid = "";
            ParentalPreferences.setTempMobile(mActivity, mobileNumber);
            ParentalPreferences.setTempEmail(mActivity, emailid);
            moveToSignUp();
            return;
        }
        // The link is disabled for 2000 ms so a double tap does not open two policy dialogs, and
        // it is marked seen before opening. The Handler uses the calling thread's looper, which is
        // the main thread here.
        if (view == txt_privacy_policy) {
            if (Utils.getInstance().isNetworkAvailable(mActivity)) {
                txt_privacy_policy.setEnabled(false);

                //re-enable the button after 2 sec.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //when timer up enable the button
                        txt_privacy_policy.setEnabled(true);
                    }
                }, 2000);
                ParentalPreferences.setPrivacyPolicySeen(mActivity, true);
                openPrivacyPolicyStatement();
            } else {
                ShowGenericDialog(Constants.NoInternetCase, Constants.OK, mActivity.getResources().getString(R.string.no_internet_message));
            }
            return;
        }

        //viewmikoweblink
        if(view==txtMikoPage){
            // Opens the external page through ACTION_VIEW, so whichever app handles the link
            // receives it.
            startActivity(new Intent(  Intent.ACTION_VIEW, Uri.parse(Utils.getMikoPageLink())));
        }
    }


    /**
     * Each return to the foreground re-derives the country from location. The button state is
     * re-synced because the text watchers fire only on changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ccp.setCountryForNameCode(setCountryCode());

        if(TextUtils.isEmpty(editMobileNo.getText().toString()) && TextUtils.isEmpty(editEmailId.getText().toString())){
            enableContinueButton(false);

        }else{
            enableContinueButton(true);

        }

    }

    /**
     * Uses the same visibility rule as onCreateView, so callers can update the link after the
     * policy has been viewed.
     */
    public void refreshView() {
        if (ParentalPreferences.getPrivacyPolicySeen(mActivity)) {
            txt_privacy_policy.setVisibility(View.GONE);
        } else {
            txt_privacy_policy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown as a dialog fragment on the activity's fragment manager, with the policy URL and its
     * title.
     */
    private void openPrivacyPolicyStatement() {
        PrivacyPolicyStatementFragment privacyPolicyStatementFragment = new PrivacyPolicyStatementFragment(Utils.getPrivacyPolicyURL(mActivity), getResources().getString(R.string.lbl_privacy_policy_statement));
        privacyPolicyStatementFragment.show(mActivity.getSupportFragmentManager(), TAG);
    }

    /**
     * Retry re-runs callAPI, so the network and permission checks are made again.
     */
    @Override
    public void onNoInternetRetryClick(boolean retry) {

        if (retry) {
            callAPI(getView());
        }

    }

    /**
     * Same builder as the two-button variant, but with the generic heading and the caller's button
     * text.
     */
    public void ShowGenericDialog(int functionNumber, String positiveButtonText, String description) {
        showDynamicDialog(new GenericDialogBuilder.Builder()
                .setShowCloseButton(false)
                .setHeading(getResources().getString(R.string.DialogHeading))
                .setDescription(description)
                .setPositiveButtonText(positiveButtonText)
                .setGenericDialogClickListener(this)
                .setFucntionNumber(functionNumber)
                .build());
    }
    /**
     * Disabled is also shown visually: alpha 0.6 when disabled, full opacity when enabled.
     */
    private void enableContinueButton(boolean enable) {
        btnLogin.setEnabled(enable);
        if (enable)
            btnLogin.setAlpha(1.0F);
        else
            btnLogin.setAlpha(0.6F);
    }

    /**
     * Logs the current state on every call and returns the lifecycle of the superclass unchanged.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        Log.e(TAG, "getLifecycle: "+super.getLifecycle().getCurrentState());
        return super.getLifecycle();
    }
}
