package com.seldaren.imarket;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here, against the server stand-in: prints what the
 * first screen shows and saves a screenshot to target/first-screen.png. Run by the README's start
 * command, not by the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        System.out.println("Server stand-in at " + System.getProperty("imarket.server"));
        start();
        View root = activity.getWindow().getDecorView();
        print(root);
        // The decor view must already be laid out by start(); createBitmap throws when the width
        // or height is zero.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The target folder must exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/first-screen.png");
    }

    private void print(View view) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint in brackets, so empty fields still show up.
            System.out.println("text: " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("button: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
