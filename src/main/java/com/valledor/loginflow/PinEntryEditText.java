/*
 * An EditText that reports when the entered code reaches a set length. The length comes from the
 * layout's android:maxLength and falls back to 4. onTextChanged calls the listener whenever the
 * text length equals it.
 */
package com.valledor.loginflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinEntryEditText extends AppCompatEditText {
    private static final String XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * The default used when the layout gives no maxLength.
     */
    private int mNumChars = 4;
    private OnPinEnteredListener mOnPinEnteredListener;

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the number of digits of the code is the field's maxLength
        mNumChars = attrs.getAttributeIntValue(XML_NAMESPACE_ANDROID, "maxLength", mNumChars);
    }

    public void setOnPinEnteredListener(OnPinEnteredListener l) {
        mOnPinEnteredListener = l;
    }

    /**
     * Fires each time the length becomes equal to mNumChars, not only the first time. With
     * maxLength 6, typing the sixth digit calls the listener, and deleting one digit and typing it
     * again calls it again. The listener gets the field's current Editable from getText().
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mOnPinEnteredListener != null && text.length() == mNumChars) {
            mOnPinEnteredListener.onPinEntered(getText());
        }
    }
}
