/*
 * Shows a long toast in the middle of the screen rather than at its default place near the bottom.
 */
package com.seldaren.imarket.ui.helpers;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UIHelper {

    public static void showLongToastInCenter(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
