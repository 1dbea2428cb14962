/*
 * Static helpers for the screens. They hide the keyboard, launch the image picker, dialer and
 * e-mail chooser, and read a picked picture. They also load pictures from URLs on a shared pool of
 * three threads and post each result back to the main thread.
 */
package com.seldaren.imarket.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.seldaren.imarket.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Util {

    /**
     * At most three pictures download at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService imageLoader = Executors.newFixedThreadPool(3);

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the window the view belongs to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void selectImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The picked picture comes back through MainActivity.onActivityResult, which matches
        // PICK_FROM_FILE and hands the URI to the current fragment's onImageSelected.
        activity.startActivityForResult(intent, Constants.PICK_FROM_FILE);
    }

    public static Drawable convertUriToDrawable(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Gives null when the stream can't be opened; Drawable.createFromStream also gives
            // null for data it can't decode.
            return Drawable.createFromStream(in, uri.toString());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Loads the picture at url off the main thread into imageView, then hides progressBar, if
     * one is given, whether the picture came or not.
     */
    public static void setUserThumbImage(final String url, final ImageView imageView, final ProgressBar progressBar) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        imageLoader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // This runs on a pool thread, as network reads are not allowed on the main thread.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // the view keeps its placeholder
                }
                final Bitmap loaded = bitmap;
                // Views may only be touched on the main thread, so both updates are posted there.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            imageView.setImageBitmap(loaded);
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    public static void makeCall(Activity activity, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void sendEmail(String[] to, String[] cc, String body, Activity activity, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type keeps the chooser to apps that send e-mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        // When cc is null the extra is left out rather than sent as null.
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, "Send e-mail"));
    }
}
