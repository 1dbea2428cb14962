/*
 * Handles sign-in by email and password or through Facebook, and routes to sign-up, password reset
 * or skipping straight to the home screen. Button taps arrive in onClick. The email path validates
 * the form and then calls the login web service. The Facebook path chains loginDelegate, then a
 * Graph API "/me" request answered by fbGetProfileCB, then fbLogin. Both success paths clear the
 * back stack, store the user in ApplicationState, save credentials through PreferencesManager and
 * open HomeFragment. When created with the sign-up flag, autoLogin replays the saved credentials
 * as soon as the view exists.
 */
package com.seldaren.imarket.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.entities.UserInfoModel;
import com.seldaren.imarket.entities.facebookMe;
import com.seldaren.imarket.facebook.FacebookHelper;
import com.seldaren.imarket.facebook.FacebookLoginRequestCallback;
import com.seldaren.imarket.facebook.FacebookLoginSessionCallback;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.LoginFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.ui.views.Util;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.GsonFactory;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;
import com.custom.api.PreferencesManager;
import com.custom.api.Utils;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
	private MainActivity mainActObj;
	private LoginFragmentHolder loginFragmentHolder;
	/**
	 * Read from the arguments in onCreate; when true, onViewCreated starts autoLogin.
	 */
	private boolean isFromSignup;
	private String fbname;
	private String fbemail;
	private String fbID;
	private Object signInText;
	private Boolean cameFromSignUp;

	/**
	 * A null bundle leaves getArguments null, so onCreate skips reading the flag and isFromSignup
	 * stays false.
	 */
	public static LoginFragment newInstance(Bundle bundle) {
		LoginFragment fragment = new LoginFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActObj = getMainActivity();
		if (getArguments() != null) {
			isFromSignup = getArguments().getBoolean(Constants.IS_FROM_SIGNUP);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_fragment, null);
		ViewFactory.getInstance().scaleView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The holder must exist before autoLogin runs, because the email path writes the saved
		// credentials into its text fields.
		loginFragmentHolder = new LoginFragmentHolder(view);
		loginFragmentHolder.login_signup.setOnClickListener(this);
		loginFragmentHolder.login_forgot_pass.setOnClickListener(this);
		loginFragmentHolder.login_loginbtn.setOnClickListener(this);
		loginFragmentHolder.login_fb_btn.setOnClickListener(this);
		loginFragmentHolder.login_skipBtn.setOnClickListener(this);
		if (isFromSignup) {
			autoLogin();
		}
	}

	/**
	 * Empty body, so this fragment takes no action on a back press.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void setTitleBar(TitleBar titleBar) {
		titleBar.setVisibility(View.GONE);
	}

	@Override
	public void setCurrentFrag() {

	}

	@Override
	public void setFragmentId() {

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_loginbtn:
			onLoginClicked();
			break;
		case R.id.login_fb_btn:
			// The loading indicator started here is stopped by the error callbacks or when
			// fbLogin's response arrives.
			mainActObj.onLoadingStarted();
			// The delegate must be set before login() so that the session result reaches
			// loginDelegate.
			FacebookHelper.getInstance().setFacebookSessionDelegate(
					loginDelegate);
			FacebookHelper.getInstance().login();
			break;
		case R.id.login_signup:
			mainActObj.addFragment(SignupFragment.newInstance(),
					Constants.SIGNUP_FRAGMENT, true);
			break;
		case R.id.login_forgot_pass:
			mainActObj.addFragment(ForgotPasswordFragment.newInstance(),
					Constants.FORGOT_PASS_FRAGMENT, true);
			break;
		case R.id.login_skipBtn:
			// A static flag on MainActivity records that the user continued without signing in.
			MainActivity.isSkiped = true;
			mainActObj.emptyBackStack();
			mainActObj.addFragment(HomeFragment.newInstance(), Constants.HOME_FRAGMENT,
					false);
			break;
		}
	}

	/**
	 * Calls login only when validateLogin returns Constants.SUCCESS; otherwise the field errors it
	 * set stay visible.
	 */
	private void onLoginClicked() {
		if (validateLogin() == Constants.SUCCESS) {
			Util.hideSoftKeyboard(mainActObj, getView());
			login();
		}

	}

	/**
	 * Reads the username and password fields twice: once for the request and again inside the
	 * success callback, where they are saved to preferences. The saved values are therefore
	 * whatever the fields hold when the response arrives.
	 */
	private void login() {
		mainActObj.onLoadingStarted();
		WebServiceFactory.getInstance().login(
				loginFragmentHolder.login_username.getText().toString(),
				loginFragmentHolder.login_pass.getText().toString(),
				new CustomWebResponse<Response<UserInfoModel>>(mainActObj) {

					@Override
					public void success(Response<UserInfoModel> userResponse,
							retrofit.client.Response retrofitResponse) {
						// Only the response string "success", compared without case, signs the
						// user in; any other value shows the server's message as a toast.
						if (userResponse.getResponse().equalsIgnoreCase(
								"success")) {
							mainActObj.onLoadingFinished();
							mainActObj.emptyBackStack();
							ApplicationState.getInstance().setUser(
									userResponse.getResult().getUser());
							PreferencesManager
									.getInstance(mainActObj)
									.putString(
											Constants.PREFS_USER_EMAIL,
											loginFragmentHolder.login_username
													.getText().toString());
							PreferencesManager
									.getInstance(mainActObj)
									.putString(
											Constants.PREFS_USER_PASSWORD,
											loginFragmentHolder.login_pass
													.getText().toString());
							mainActObj.addFragment(HomeFragment.newInstance(),
									Constants.HOME_FRAGMENT, false);
						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,
									userResponse.getMessage());
						}
					}

				});

	}

	/**
	 * Sends fbemail and fbID, which must be filled first, either by fbGetProfileCB or by
	 * autoLogin.
	 */
	private void fbLogin() {
		mainActObj.onLoadingStarted();
		WebServiceFactory.getInstance().fbLogin(fbemail, fbID,
				new CustomWebResponse<Response<UserInfoModel>>(mainActObj) {

					@Override
					public void success(Response<UserInfoModel> userResponse,
							retrofit.client.Response retrofitResponse) {
						if (userResponse.getResponse().equalsIgnoreCase(
								"success")) {
							mainActObj.onLoadingFinished();
							mainActObj.emptyBackStack();
							ApplicationState.getInstance().setUser(
									userResponse.getResult().getUser());
							// Saves the Facebook id instead of a password; on the next run
							// autoLogin checks this id first.
							PreferencesManager.getInstance(mainActObj)
									.putString(Constants.PREFS_USER_EMAIL,
											fbemail);
							PreferencesManager
									.getInstance(mainActObj)
									.putString(
											Constants.PREFS_USER_FB_ID, fbID);
							mainActObj.addFragment(HomeFragment.newInstance(),
									Constants.HOME_FRAGMENT, false);
						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,
									userResponse.getMessage());
						}
					}

				});

	}

	/**
	 * A saved Facebook id takes precedence: with email, password and Facebook id all stored, the
	 * Facebook path runs. With no saved email, or an email but neither a password nor an id,
	 * nothing happens and the form stays as shown.
	 */
	private void autoLogin() {
		String loginname = PreferencesManager.getInstance(mainActObj)
				.getString(Constants.PREFS_USER_EMAIL, null);
		String password = PreferencesManager.getInstance(mainActObj)
				.getString(Constants.PREFS_USER_PASSWORD, null);
		String fbid = PreferencesManager.getInstance(mainActObj).getString(
				Constants.PREFS_USER_FB_ID, null);
		if (loginname != null && fbid != null) {
			signInText = Constants.AUTO_SIGNIN_TEXT;
			fbemail = loginname;
			fbID = fbid;
			fbLogin();
		} else if (loginname != null && password != null) {
			signInText = Constants.AUTO_SIGNIN_TEXT;
			loginFragmentHolder.login_username.setText(loginname);
			loginFragmentHolder.login_pass.setText(password);
			login();
		}
	}

	/**
	 * Receives the Facebook session result. On success it installs fbGetProfileCB before
	 * requesting id, email and name from "/me", so the profile reply reaches that callback.
	 */
	private FacebookLoginSessionCallback loginDelegate = new FacebookLoginSessionCallback() {

		@Override
		public void onLogoutSuccess() {
		}

		@Override
		public void onLoginSuccess() {
			FacebookHelper.getInstance().setFacebookRequestDelegate(
					fbGetProfileCB);
			Bundle params = new Bundle();
			params.putString("fields", "id,email,name");
			FacebookHelper.getInstance().requestGraphAPI("/me", params);
		}

		@Override
		public void onError(Exception exception) {
			mainActObj.onLoadingFinished();
			// Only the exact cancel message, ignoring case, suppresses the dialog; a null
			// exception or a null message still shows it.
			if (exception != null
					&& exception.getMessage() != null
					&& exception.getMessage().equalsIgnoreCase(
							"User canceled log in.")) {
				// user cancelled, no dialog
			} else
				Utils.ShowDialog("Login Problem",
						"Facebook login problem.Please check your internet or facebook account settings.",
						"OK", mainActObj, null, null);
		}
	};

	private FacebookLoginRequestCallback fbGetProfileCB = new FacebookLoginRequestCallback() {

		@Override
		public void onSuccess(JSONObject requestResponse) {
			// optString does not throw on a missing key, so fbLogin still runs when the profile
			// omits a field such as email.
			fbname = requestResponse.optString("name");
			fbID = requestResponse.optString("id");
			fbemail = requestResponse.optString("email");
			fbLogin();
		}

		@Override
		public void onError(Exception exception) {
			Utils.ShowDialog("Login Problem",
					"Facebook login problem.Please check your internet or facebook privacy settings.",
					"OK", mainActObj, null, null);
			mainActObj.onLoadingFinished();
		}
	};

	private FacebookLoginRequestCallback graphApiCallback = new FacebookLoginRequestCallback() {

		@Override
		public void onSuccess(JSONObject requestResponse) {
			// Maps the Graph API reply onto a facebookMe object using the shared Gson
			// configuration.
			facebookMe mFacebookMe = GsonFactory.getConfiguredGson().fromJson(
					requestResponse.toString(), facebookMe.class);
		}

		@Override
		public void onError(Exception exception) {
		}
	};

	/**
	 * Checks the fields in order and stops at the first failure, which sets a red error on that
	 * field and returns its Constants code. Example: with a username that emailValidator accepts
	 * and the password " abc ", the password trims to length 3, which is below 6, so
	 * PASSWORD_INVALID_CHARACTERS_LENGTH is returned.
	 */
	private int validateLogin() {
		Resources res = this.getResources();
		int code = 0;
		if (loginFragmentHolder.login_username.getText().toString().trim()
				.length() == 0) {
			String error = String.format(
					res.getString(R.string.empty_field_error),
					getString(R.string.username));
			loginFragmentHolder.login_username.setError(Html.fromHtml("<font color='red'>"
					+ error + "</font>"));
			code = Constants.EMPTY_EMAIL_FIELD;
		} else if (!emailValidator(loginFragmentHolder.login_username.getText()
				.toString())) {
			String error = String.format(
					res.getString(R.string.invalid_field_error),
					getString(R.string.username));
			loginFragmentHolder.login_username.setError(Html.fromHtml("<font color='red'>"
					+ error + "</font>"));
			code = Constants.INVALID_EMAIL;
		} else if (loginFragmentHolder.login_pass.getText().toString().trim()
				.length() < 6
				|| loginFragmentHolder.login_pass.getText().toString().trim()
						.length() > 15) {
			// Password length is measured after trimming and must be 6 to 15 inclusive; the same
			// bounds fill the message's format arguments.
			String error = String
					.format(res.getString(R.string.invalid_character_length),
							getString(R.string.password), 6, 15);
			loginFragmentHolder.login_pass.setError(Html.fromHtml("<font color='red'>"
					+ error + "</font>"));
			code = Constants.PASSWORD_INVALID_CHARACTERS_LENGTH;
		} else if (!(txtValidator(loginFragmentHolder.login_pass.getText()
				.toString()))) {
			String error = String.format(
					res.getString(R.string.invalid_field_error),
					getString(R.string.password));
			loginFragmentHolder.login_pass.setError(Html.fromHtml("<font color='red'>"
					+ error + "</font>"));
			code = Constants.INVALID_PASSWORD;
		} else
			code = Constants.SUCCESS;
		return code;
	}
}
