package com.melon.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * the input field of the login layouts, a plain EditText.
 */
public class EditText extends android.widget.EditText {

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
