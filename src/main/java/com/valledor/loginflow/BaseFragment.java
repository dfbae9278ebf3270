/*
 * Fragment base that keeps the attached context and one lazily built, non-cancelable progress
 * dialog shared by showLoader and hideLoader.
 */
package com.valledor.loginflow;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void showLoader() {
        // Does nothing while the fragment is detached, since the dialog needs an activity.
        if (getActivity() == null) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
        }
        // The isShowing check makes repeated calls show the same single dialog.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideLoader() {
        // Does nothing if the dialog was never built or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void hideProgressBar() {
        hideLoader();
    }

    public void showDynamicDialog(GenericDialogBuilder builder) {
        // Needs an attached fragment; if getActivity() returns null here, a NullPointerException
        // is thrown.
        Utils.showDynamicDialog(builder, getActivity().getSupportFragmentManager());
    }
}
