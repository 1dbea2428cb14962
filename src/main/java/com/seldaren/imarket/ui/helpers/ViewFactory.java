/*
 * Rescales a view tree so that sizes designed for a 360 dp wide screen match this display's width.
 * scaleView computes the factor and remembers each view handed in, using a set with weak keys so
 * those views can still be garbage collected. scale then walks the tree and adjusts explicit
 * sizes, margins, padding and text size.
 */
package com.seldaren.imarket.ui.helpers;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Fits layouts drawn for a 360 dp wide screen to the width of the display. A view is scaled once,
 * however often it is handed in.
 */
public class ViewFactory {

    private static final float DESIGN_WIDTH_DP = 360f;

    private static ViewFactory instance;

    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static ViewFactory getInstance() {
        if (instance == null) {
            instance = new ViewFactory();
        }
        return instance;
    }

    public void scaleView(View view) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The factor is the display width in dp divided by 360. A 1440 px wide display at density
        // 3 is 480 dp wide, so the factor is 1440 / 1080 = 1.333.
        float factor = metrics.widthPixels / (DESIGN_WIDTH_DP * metrics.density);
        // add returns false for a view already in the set, so a second call leaves it alone
        // instead of growing it again.
        if (view != null && scaled.add(view)) {
            scale(view, factor);
        }
    }

    private void scale(View view, float factor) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are fixed pixel values; match_parent and wrap_content are
            // negative constants and stay as they are.
            if (params.width > 0) params.width = Math.round(params.width * factor);
            if (params.height > 0) params.height = Math.round(params.height * factor);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * factor), Math.round(margins.topMargin * factor),
                        Math.round(margins.rightMargin * factor), Math.round(margins.bottomMargin * factor));
            }
        }
        view.setPadding(Math.round(view.getPaddingLeft() * factor), Math.round(view.getPaddingTop() * factor),
                Math.round(view.getPaddingRight() * factor), Math.round(view.getPaddingBottom() * factor));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getTextSize is in pixels, so the new size is set in pixels too.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * factor);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), factor);
            }
        }
    }
}
