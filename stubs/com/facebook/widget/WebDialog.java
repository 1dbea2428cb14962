// Stand-in for the Facebook SDK's feed and request dialogs: nothing is shown and nothing is sent.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public void show() {
    }

    public static class FeedDialogBuilder {

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            return this;
        }

        public WebDialog build() {
            return new WebDialog();
        }
    }

    public static class RequestsDialogBuilder {

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            return this;
        }

        public WebDialog build() {
            return new WebDialog();
        }
    }
}
