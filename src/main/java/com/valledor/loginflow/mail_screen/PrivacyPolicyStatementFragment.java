/*
 * Shows a web page inside a dialog with a title and a close icon. The URL and title travel in the
 * fragment arguments, so a re-created dialog shows the same page. On every dismissal, by the close
 * icon or otherwise, it tells the LoginFragment in R.id.container, if that is the current
 * fragment, to refresh.
 */
package com.valledor.loginflow.mail_screen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valledor.loginflow.R;

public class PrivacyPolicyStatementFragment extends DialogFragment {
    public PrivacyPolicyStatementFragment() {
    }

    public PrivacyPolicyStatementFragment(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy_policy, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(getArguments().getString("title"));
        WebView webView = view.findViewById(R.id.web_view);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        return view;
    }

    // the login screen hides the link once the statement has been seen
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // If the dialog is dismissed after it has left its activity, there is no container to look
        // in, so nothing is refreshed.
        if (getActivity() == null) return;
        // Only the fragment currently in R.id.container is checked; if another screen is showing,
        // the dismissal changes nothing.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof LoginFragment) {
            ((LoginFragment) fragment).refreshView();
        }
    }
}
