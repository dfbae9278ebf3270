/*
 * Shows the login success message for two seconds, with the toolbar set through
 * Utils.setToolbarView, then replaces itself in R.id.container with ConnectionsFragment. The delay
 * is posted on a Handler and cancelled when the view is destroyed, so the switch happens only
 * while this fragment's view still exists.
 */
package com.valledor.loginflow;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valledor.loginflow.mail_screen.ConnectionsFragment;

public class SuccessFragment extends Fragment {
    /**
     * Delay in milliseconds before the switch to the bot screens.
     */
    private static final int SUCCESS_SCREEN_TIME = 2000;
    private final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Utils.setToolbarView(getActivity(), false, false);
        View view = inflater.inflate(R.layout.fragment_success, container, false);
        ((TextView) view.findViewById(R.id.txt_success)).setText(Constants.getSUCCESSLOGIN());
        // Posted again on every onCreateView, so a re-created view starts a fresh two-second wait.
        handler.postDelayed(this::showBotScreens, SUCCESS_SCREEN_TIME);
        return view;
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this handler, so the delayed
        // switch cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    // leads on to the bot screens (ConnectionsFragment)
    private void showBotScreens() {
        FragmentActivity activity = getActivity();
        // Returns without doing anything if the fragment is no longer attached to an activity.
        if (activity == null) return;
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, at the cost that the change may be missing if that saved state is restored.
        activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.container, new ConnectionsFragment()).commitAllowingStateLoss();
    }
}
