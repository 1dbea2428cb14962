/*
 * A TextView with only the plain and attribute-set constructors, so it can be built in code or
 * named in layouts.
 */
package com.seldaren.imarket.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnyTextView extends TextView {

    public AnyTextView(Context context) {
        super(context);
    }

    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
