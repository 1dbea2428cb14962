// Stand-in for the Facebook SDK's Session, a sign-in service that can't be had here. It signs in
// the one account that a test puts in with setAccount; with none, opening fails as a cancelled
// login does. The permissions asked for when it opens are the ones granted. Nothing is stored
// between runs.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Session {

    private static Session activeSession;
    private static JSONObject account;

    private SessionState state = SessionState.CREATED;
    private List<String> permissions = new ArrayList<String>();
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        private StatusCallback callback;
        private List<String> permissions = new ArrayList<String>();

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setLoginBehavior(SessionLoginBehavior behavior) {
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }
    }

    public Session(Context context) {
    }

    /**
     * The account that signing in yields, as a graph user with id, name and email; null for none.
     * Only tests call this.
     */
    public static void setAccount(JSONObject graphUser) {
        account = graphUser;
    }

    static JSONObject getAccount() {
        return account;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public static Session restoreSession(Context context, Object tokenCachingStrategy,
            StatusCallback callback, Bundle bundle) {
        // Always null in this stub, so no saved session comes back, unlike the SDK, which can
        // restore one from its token cache.
        return null;
    }

    public static void saveSession(Session session, Bundle bundle) {
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    boolean isGranted(String permission) {
        return permissions.contains(permission);
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public void openForRead(OpenRequest request) {
        if (request.callback != null) {
            addCallback(request.callback);
        }
        if (account == null) {
            changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("User canceled log in."));
        } else {
            permissions = request.permissions;
            changeState(SessionState.OPENING, null);
            changeState(SessionState.OPENED, null);
        }
    }

    public void closeAndClearTokenInformation() {
        changeState(SessionState.CLOSED, null);
    }

    public void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The result is never handled and false comes back. The SDK finishes a login shown in another
     * activity here, while opening in this stub completes inside openForRead.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void changeState(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, exception);
        }
    }
}
