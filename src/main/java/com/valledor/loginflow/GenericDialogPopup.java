/*
 * Shows a dialog whose texts, close icon and callback come from a GenericDialogBuilder. The
 * builder constructor copies the display values into the fragment arguments, and onCreateView
 * reads them back to fill the dialog_generic layout, hiding any text view whose text is null or
 * empty. Each of the three clickable views dismisses the dialog and then, when a listener is
 * present, calls the matching listener method with the clicked view and the function number.
 */
package com.valledor.loginflow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valledor.loginflow.custom_interface.GenericDialogClickListener;

public class GenericDialogPopup extends DialogFragment {
    private GenericDialogClickListener listener; // not kept when the system re-creates the dialog: its buttons then only dismiss it

    /**
     * The fragment framework calls this empty constructor when it re-creates the dialog, and the
     * arguments set earlier are restored on the new instance.
     */
    public GenericDialogPopup() {
    }

    /**
     * Display values go into the arguments Bundle because the fragment keeps that Bundle across
     * re-creation. The listener is an object that cannot go into a Bundle, so it is kept in the
     * field only.
     */
    public GenericDialogPopup(GenericDialogBuilder builder) {
        listener = builder.getGenericDialogClickListener();
        Bundle args = new Bundle();
        args.putBoolean("showCloseButton", builder.isShowCloseButton());
        args.putString("heading", builder.getHeading());
        args.putString("description", builder.getDescription());
        args.putString("howItWorkHeader", builder.getHowItWorkHeader());
        args.putString("positiveButtonText", builder.getPositiveButtonText());
        args.putString("negativeButtonText", builder.getNegativeButtonText());
        args.putInt("functionNumber", builder.getFucntionNumber());
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_generic, container, false);
        Bundle args = getArguments();
        // Read once into a final local so that all three click lambdas below can capture the same
        // value.
        final int functionNumber = args.getInt("functionNumber");

        setText(view.findViewById(R.id.txt_heading), args.getString("heading"));
        setText(view.findViewById(R.id.txt_description), args.getString("description"));
        setText(view.findViewById(R.id.txt_how_it_works), args.getString("howItWorkHeader"));
        Button btnPositive = view.findViewById(R.id.btn_positive);
        Button btnNegative = view.findViewById(R.id.btn_negative);
        setText(btnPositive, args.getString("positiveButtonText"));
        setText(btnNegative, args.getString("negativeButtonText"));
        View imgClose = view.findViewById(R.id.img_close);
        // The close icon is GONE unless the builder set showCloseButton to true; a missing key
        // also reads as false.
        imgClose.setVisibility(args.getBoolean("showCloseButton") ? View.VISIBLE : View.GONE);

        // Each handler dismisses the dialog before it calls the listener. The functionNumber
        // captured above goes to whichever of the three callbacks fires.
        btnPositive.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.onPositiveButtonClick(v, functionNumber);
        });
        btnNegative.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.onNegativeButtonClick(v, functionNumber);
        });
        imgClose.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.onDialogCloseButtonClick(v, functionNumber);
        });
        return view;
    }

    /**
     * Null or empty text sets the view to GONE, so it takes no space. Otherwise the text is set
     * and the visibility is left as the layout has it. For example, a builder with no description
     * hides txt_description.
     */
    private void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }
}
