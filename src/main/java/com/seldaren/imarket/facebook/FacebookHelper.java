/*
 * Wraps the Facebook SDK Session API for one activity. Call init first, then forward the
 * activity's onCreate, onStart, onStop, onActivityResult, onSaveInstanceState and onDestroy, and
 * use login, logout, the dialogs and the Graph/FQL requests. Results go to three optional
 * delegates. A shared busy flag, isCycleCompleted, lets only one operation run at a time: each
 * call that starts work clears it and the matching callback sets it again, while calls made in
 * between are ignored with no notice.
 */
package com.seldaren.imarket.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.seldaren.imarket.BuildConfig;

import java.util.Arrays;
import java.util.List;

public class FacebookHelper {

	// ==============================================
	// Class Declarations
	// ==============================================

	public enum FBDialogType {
		/**
		 * showFBDialog opens a dialog only for FEED_DIALOG and REQUEST_DIALOG. Any other value
		 * falls to its default branch, so nothing opens and the busy flag is left as it was.
		 */
		FEED_DIALOG, REQUEST_DIALOG, PAYMENT_DIALOG
	}

	private Context context_;
	private Session.StatusCallback statusCallback;
	/**
	 * getInstance is synchronized, but the constructor is public, so other instances can exist.
	 * Each has its own busy flag and delegates, but they all share isLogin_.
	 */
	private static FacebookHelper instance_;

	private FacebookLoginSessionCallback fbSessionDelegate_;
	private FacebookLoginRequestCallback fbRequestDelegate_;
	private FacebookLoginDialogCallback fbDialogDelegate_;

	/**
	 * Static, so it is shared by every instance. It is set by the session callback and cleared by
	 * logout.
	 */
	private static boolean isLogin_ = false;
	/**
	 * Starts true, meaning the helper is idle. It is cleared when work starts and set again in the
	 * completion callbacks.
	 */
	private boolean isCycleCompleted = true;
	private boolean saveSessionOnExit_;

	/**
	 * Maps session changes to the delegate. An open session sets the login flag and calls
	 * onLoginSuccess, a closed one clears it and calls onLogoutSuccess, and an exception calls
	 * only onError, leaving the login flag alone. Any other state calls no delegate.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		// callback when session changes state
		@Override
		public void call(Session session, SessionState state, Exception ex) {
			if (ex == null) {
				if (session.isOpened() && state.isOpened()) {
					isLogin_ = true;
					if (fbSessionDelegate_ != null) {
						fbSessionDelegate_.onLoginSuccess();
					}
				} else if (session.isClosed() && state.isClosed()) {
					isLogin_ = false;
					if (fbSessionDelegate_ != null) {
						fbSessionDelegate_.onLogoutSuccess();
					}
				}
			} else {
				if (fbSessionDelegate_ != null) {
					fbSessionDelegate_.onError(ex);
				}
			}

			// Runs on every state change, including ones that are neither opened nor closed, so an
			// intermediate state frees the busy flag before login has finished.
			isCycleCompleted = true;
		}
	}

	// ==============================================
	// Public Methods
	// ==============================================

	public static synchronized FacebookHelper getInstance() {
		if (instance_ == null) {
			instance_ = new FacebookHelper();
		}

		return instance_;
	}

	public FacebookHelper() {
		statusCallback = new SessionStatusCallback();
	}

	// initialization
	public void init(Context context, boolean saveSessionOnExit) {
		// Must run before onCreate, login or the dialogs, because they use context_ and several of
		// them cast it to Activity.
		this.context_ = context;
		this.saveSessionOnExit_ = saveSessionOnExit;
	}

	/**
	 * Does nothing if a session is already active. Otherwise it restores the session from the
	 * saved bundle or creates a new one, makes it active, and opens it straight away only when it
	 * is in CREATED_TOKEN_LOADED, that is, when it starts with a cached token.
	 */
	public void onCreate(Bundle savedInstanceState) {
		// Logging that includes access tokens is switched on in debug builds only.
		if (BuildConfig.DEBUG)
			Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

		// check if there is an active session
		Session session = Session.getActiveSession();
		if (session == null) {

			// if not, set open session if previous session is saved
			if (savedInstanceState != null) {
				session = Session.restoreSession(context_, null,
						statusCallback, savedInstanceState);
			}

			// if no previous session, create a new session
			if (session == null) {
				session = new Session(context_);
			}

			// setup the created session
			Session.setActiveSession(session);

			// if state created, login
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest((Activity) context_)
						.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK)
						.setCallback(statusCallback));
			}
		}
	}

	// to handle facebook session login/out,error event
	public void setFacebookSessionDelegate(FacebookLoginSessionCallback delegate) {
		this.fbSessionDelegate_ = delegate;
	}

	// to handle facebook dialog completion event
	public void setFacebookDialogDelegate(FacebookLoginDialogCallback delegate) {
		this.fbDialogDelegate_ = delegate;
	}

	// to handle facebook graph request event
	public void setFacebookRequestDelegate(
			FacebookLoginRequestCallback delegate) {
		this.fbRequestDelegate_ = delegate;
	}

	/**
	 * Expects onCreate to have set an active session already, since getActiveSession is used here
	 * with no null check.
	 */
	public void onStart() {
		Session.getActiveSession().addCallback(statusCallback);
	}

	public void onStop() {
		Session.getActiveSession().removeCallback(statusCallback);
	}

	/**
	 * Passes the login activity's result to the session so it can finish an open started with
	 * openForRead.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session.getActiveSession().onActivityResult((Activity) context_,
				requestCode, resultCode, data);
	}

	public void onSaveInstanceState(Bundle saveState) {
		Session session = Session.getActiveSession();
		Session.saveSession(session, saveState);
	}

	public void showFBDialog(FBDialogType dialogType, Bundle params) {
		// If another operation is still running, the request is dropped and no delegate is told.
		if (isCycleCompleted == true) {

			switch (dialogType) {
			case FEED_DIALOG: {
				// Cleared before the dialog is built, so a second call made while the dialog is
				// showing is ignored.
				isCycleCompleted = false;
				WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(
						context_, Session.getActiveSession(), params))
						.setOnCompleteListener(
								new WebDialog.OnCompleteListener() {

									@Override
									public void onComplete(Bundle values,
											FacebookException error) {
										if (fbDialogDelegate_ != null) {
											fbDialogDelegate_.onComplete(values,
													error);
										}
										// The cycle is released whether or not a dialog delegate
										// is set.
										isCycleCompleted = true;
									}
								}).build();

				feedDialog.show();

			}
				break;

			case REQUEST_DIALOG: {
				isCycleCompleted = false;
				WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(
						context_, Session.getActiveSession(), params))
						.setOnCompleteListener(
								new WebDialog.OnCompleteListener() {

									@Override
									public void onComplete(Bundle values,
											FacebookException error) {
										if (fbDialogDelegate_ != null) {
											fbDialogDelegate_.onComplete(values,
													error);
										}
										isCycleCompleted = true;
									}
								}).build();
				requestsDialog.show();
			}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Sends a GET to the given Graph path. A response with a graph object goes to onSuccess as its
	 * inner JSON. Otherwise any error goes to onError as its exception, and if there is neither,
	 * nothing is reported. The busy flag is freed even when no delegate is set.
	 */
	public void requestGraphAPI(String path, Bundle params) {

		if (isCycleCompleted == true) {
			isCycleCompleted = false;
			Request request = new Request(Session.getActiveSession(), path,
					params, HttpMethod.GET, new Request.Callback() {
						public void onCompleted(Response response) {
							if (fbRequestDelegate_ != null) {
								GraphObject go = response.getGraphObject();
								FacebookRequestError error = response
										.getError();
								if (go != null) {
									fbRequestDelegate_.onSuccess(go
											.getInnerJSONObject());
								} else if (error != null) {
									fbRequestDelegate_.onError(error
											.getException());
								}
							}
							isCycleCompleted = true;
						}
					});
			request.executeAsync();
		}

	}

	/**
	 * Sends the query as the "q" parameter of a GET to "/fql", running it as a one-request batch.
	 * The response is handled the same way as in requestGraphAPI.
	 */
	public void requestFQLQuery(String query) {
		if (isCycleCompleted == true) {
			isCycleCompleted = false;

			Bundle params = new Bundle();
			params.putString("q", query);

			Request request = new Request(Session.getActiveSession(), "/fql",
					params, HttpMethod.GET, new Request.Callback() {
						public void onCompleted(Response response) {
							if (fbRequestDelegate_ != null) {
								GraphObject go = response.getGraphObject();
								FacebookRequestError error = response
										.getError();
								if (go != null) {
									fbRequestDelegate_.onSuccess(go
											.getInnerJSONObject());
								} else if (error != null) {
									fbRequestDelegate_.onError(error
											.getException());
								}
							}
							isCycleCompleted = true;
						}
					});
			Request.executeBatchAsync(request);
		}
	}

	/**
	 * Pages through the friend list with limit and offset sent as strings, so offset 20 and limit
	 * 10 become "20" and "10". The delegate gets the response's raw JSON, not the parsed users
	 * list.
	 */
	public void getFriendsData(final int offset, final int limit) {
		if (isCycleCompleted == true) {
			isCycleCompleted = false;
			Request friendsListRequest = Request.newMyFriendsRequest(
					Session.getActiveSession(),
					new Request.GraphUserListCallback() {
						public void onCompleted(List<GraphUser> users,
								Response response) {
							if (fbRequestDelegate_ != null) {
								GraphObject go = response.getGraphObject();
								FacebookRequestError error = response
										.getError();
								if (go != null) {
									fbRequestDelegate_.onSuccess(go
											.getInnerJSONObject());
								} else if (error != null) {
									fbRequestDelegate_.onError(error
											.getException());
								}
							}
							isCycleCompleted = true;
						}
					});

			Bundle params = new Bundle();
			params.putString("fields", "id, name, picture, birthday");
			params.putString("limit", String.valueOf(limit));
			params.putString("offset", String.valueOf(offset));
			// Setting the parameters after the request is built but before it runs means these
			// fields, limit and offset are the ones sent.
			friendsListRequest.setParameters(params);
			friendsListRequest.executeAsync();
		}
	}

	/**
	 * A session that is neither opened nor closed is opened for reading with the email and
	 * public_profile permissions. Any other session goes through openActiveSession with login UI
	 * allowed. The busy flag is freed only when the status callback fires.
	 */
	public void login() {
		if (isCycleCompleted == true) {
			isCycleCompleted = false;

			Session session = Session.getActiveSession();

			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest((Activity) context_)
						.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK)
						.setCallback(statusCallback)
						.setPermissions(Arrays.asList(
								"email", "public_profile")));
			} else {
				Session.openActiveSession((Activity) context_, true,
						statusCallback);
			}
		}
	}

	/**
	 * Runs synchronously and frees the busy flag before returning. A session that is null or
	 * already closed leaves isLogin_ unchanged.
	 */
	public void logout() {
		if (isCycleCompleted == true) {
			isCycleCompleted = false;
			Session session = Session.getActiveSession();
			if (session != null && !session.isClosed()) {
				session.closeAndClearTokenInformation();
				Session.saveSession(null, null);
				isLogin_ = false;
			}
			isCycleCompleted = true;
		}
	}

	/**
	 * Reads the static flag, so it reflects the last login or logout seen by any instance.
	 */
	public boolean getIsFBLogin() {
		return isLogin_;
	}

	/**
	 * Logs out unless init asked to keep the session. As with any logout, this is skipped while
	 * another operation is still running.
	 */
	public void onDestroy() {
		if (!saveSessionOnExit_)
			logout();
	}
}
