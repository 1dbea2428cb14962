// Stand-in for the Facebook SDK's graph requests. "/me" on an open session answers the signed-in
// account (see Session), with its email only if the email permission was granted; every other
// request answers an error. Replies come on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    private final Session session;
    private final String graphPath;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
        return new Request(session, "/me/friends", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                // The user list is always null here, and the path is not /me, so the reply is an
                // error; the SDK's friends request gives the friends as graph users.
                callback.onCompleted(null, response);
            }
        });
    }

    public static void executeBatchAsync(Request... requests) {
        for (Request request : requests) {
            request.executeAsync();
        }
    }

    /**
     * Parameters are dropped here, so a fields list does not narrow the /me reply as it does in
     * the SDK.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        final Response response;
        if ("/me".equals(graphPath) && session != null && session.isOpened()) {
            Map<String, Object> me = new HashMap<String, Object>();
            for (Iterator<String> names = Session.getAccount().keys(); names.hasNext(); ) {
                String name = names.next();
                if (!name.equals("email") || session.isGranted("email")) {
                    me.put(name, Session.getAccount().opt(name));
                }
            }
            response = new Response(new GraphObject(new JSONObject(me)), null);
        } else {
            response = new Response(null, new FacebookRequestError(
                    new FacebookException("Graph request " + graphPath + " is not available")));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }
}
