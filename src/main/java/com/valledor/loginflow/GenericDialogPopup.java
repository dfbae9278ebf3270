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

public class GenericDialogPopup extends DialogFragment {
    private final GenericDialogBuilder builder;

    public GenericDialogPopup(GenericDialogBuilder builder) {
        this.builder = builder;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_generic, container, false);
        final int functionNumber = builder.getFucntionNumber();

        setText((TextView) view.findViewById(R.id.txt_heading), builder.getHeading());
        setText((TextView) view.findViewById(R.id.txt_description), builder.getDescription());
        setText((TextView) view.findViewById(R.id.txt_how_it_works), builder.getHowItWorkHeader());
        Button btnPositive = view.findViewById(R.id.btn_positive);
        Button btnNegative = view.findViewById(R.id.btn_negative);
        setText(btnPositive, builder.getPositiveButtonText());
        setText(btnNegative, builder.getNegativeButtonText());
        View imgClose = view.findViewById(R.id.img_close);
        imgClose.setVisibility(builder.isShowCloseButton() ? View.VISIBLE : View.GONE);

        btnPositive.setOnClickListener(v -> {
            dismiss();
            if (builder.getGenericDialogClickListener() != null)
                builder.getGenericDialogClickListener().onPositiveButtonClick(v, functionNumber);
        });
        btnNegative.setOnClickListener(v -> {
            dismiss();
            if (builder.getGenericDialogClickListener() != null)
                builder.getGenericDialogClickListener().onNegativeButtonClick(v, functionNumber);
        });
        imgClose.setOnClickListener(v -> {
            dismiss();
            if (builder.getGenericDialogClickListener() != null)
                builder.getGenericDialogClickListener().onDialogCloseButtonClick(v, functionNumber);
        });
        return view;
    }

    private void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }
}
