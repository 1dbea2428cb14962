// Stand-in for the com.custom.api helper library, which no registry serves: a message dialog, the
// app's store page and sharing a text.
package com.custom.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    public static void ShowDialog(String title, String message, String buttonText, Activity activity,
            DialogInterface.OnClickListener onClick, DialogInterface.OnCancelListener onCancel) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, onClick).setOnCancelListener(onCancel).show();
    }

    public static void rateOurApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void ShareText(String text, Activity activity, int titleRes) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(titleRes)));
    }
}
