// Stand-in for the Facebook SDK's graph requests. "/me" on an open session answers the signed-in
// account (see Session); every other request answers an error. Replies come on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.List;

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
                callback.onCompleted(null, response);
            }
        });
    }

    public static void executeBatchAsync(Request... requests) {
        for (Request request : requests) {
            request.executeAsync();
        }
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        final Response response;
        if ("/me".equals(graphPath) && session != null && session.isOpened()) {
            response = new Response(new GraphObject(Session.getAccount()), null);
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
