package net.talrolor.commonutils.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input field that shows the result of its validation: an invalid value gets the message as
 * the field's error, a valid one clears it.
 */
public class FloatingEditText extends EditText {

    public FloatingEditText(Context context) {
        super(context);
    }

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setValidateResult(boolean valid, String message) {
        setError(valid ? null : message);
    }
}
