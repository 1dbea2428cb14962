/*
 * An EditText that adds only the plain and attribute-set constructors, so it can be built in code
 * or named in layouts.
 */
package com.seldaren.imarket.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AnyEditTextView extends EditText {

    public AnyEditTextView(Context context) {
        super(context);
    }

    public AnyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
