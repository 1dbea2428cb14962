/*
 * Asks for an email address and requests a password reset from the web service. The retrieve
 * button validates the field, hides the keyboard and posts the address. On a success reply the
 * server's result text is shown as a toast and the app returns to the login screen; otherwise the
 * server's message is shown and the screen stays. Going back, by the title bar button or after a
 * successful request, empties the back stack and adds a fresh LoginFragment with IS_FROM_SIGNUP
 * set to false, instead of popping.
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
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.ForgotPassFragmentHolder;
import com.seldaren.imarket.ui.viewholder.LoginFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.ui.views.Util;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;

public class ForgotPasswordFragment extends BaseFragment implements
		View.OnClickListener {

	private Bundle bundle;
	private MainActivity mainActObj;
	private TitleBar titleBar;
	private LoginFragmentHolder LoginFragmentHolder;
	private ForgotPassFragmentHolder forgotPassFragmentHolder;
 
	public static ForgotPasswordFragment newInstance() {
		return new ForgotPasswordFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActObj = super.getMainActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forgot_pass_fragment, null);
		ViewFactory.getInstance().scaleView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		forgotPassFragmentHolder = new ForgotPassFragmentHolder(view);
		forgotPassFragmentHolder.forgot_pass_retrieve_btn.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// The stack is emptied before LoginFragment is added, so the login screen is rebuilt
		// instead of revealed.
		mainActObj.emptyBackStack();
		mainActObj.emptyBackStack();
		bundle = new Bundle();
		bundle.putBoolean(Constants.IS_FROM_SIGNUP, false);	
		mainActObj.addFragment(LoginFragment.newInstance(bundle), Constants.LOGIN_FRAGMENT, true);
	}

	@Override
	public void setTitleBar(TitleBar titleBar) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setBackgroundResource(R.drawable.signup_header);
		titleBar.hideButtons();
		// Only the back button is shown; its clicks arrive in onClick as btnLeft.
		titleBar.showLeftBackBtn(this);
		titleBar.setTitleTxt(mainActObj.getResources().getString(
				R.string.forgot_pass_title));
		this.titleBar = titleBar;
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

		case R.id.forgot_pass_retrieve_btn:
			onRetrievePassClicked();
			break;

		case R.id.btnLeft:
			onBackPressed();
			break;
			default:
		}

	}

	private void onRetrievePassClicked() {

		if (validateLogin() == Constants.SUCCESS) {
			// The keyboard is hidden before the request, while the loading indicator covers the
			// wait.
			Util.hideSoftKeyboard(mainActObj, getView());
			forgotPass();

		}

	}

	private void forgotPass() {
		
		mainActObj.onLoadingStarted();
		// The raw field text is sent; only the emptiness check in validateLogin trims it.
		WebServiceFactory.getInstance().forgotPass(forgotPassFragmentHolder.forgot_pass_email_feild.getText().toString(), new CustomWebResponse<Response<String>>(mainActObj) {

			@Override
				public void success(
						Response<String> webResponse,
						retrofit.client.Response rawResponse) {
					if (webResponse.getResponse().equalsIgnoreCase("success")) {
						mainActObj.onLoadingFinished();
						// For this call the result is a plain String, shown directly as the toast
						// text.
						UIHelper.showLongToastInCenter(mainActObj,
								webResponse.getResult());
						// A successful request reuses the back navigation, ending on the login
						// screen.
						ForgotPasswordFragment.this.onBackPressed();
					} else {
						mainActObj.onLoadingFinished();
						UIHelper.showLongToastInCenter(mainActObj,
								webResponse.getMessage());
					}
				}

		});

	}

	/**
	 * Returns SUCCESS, EMPTY_EMAIL_FIELD for blank or whitespace-only input, or INVALID_EMAIL when
	 * emailValidator rejects the untrimmed text. A failing case also sets a red error on the
	 * field.
	 */
	private int validateLogin() {

		int result;
		Resources res = getResources();
		if (forgotPassFragmentHolder.forgot_pass_email_feild.getText().toString().trim().length() == 0) {
				String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.email));
				forgotPassFragmentHolder.forgot_pass_email_feild.setError(Html.fromHtml("<font color='red'>"+ text + "</font>"));
				result = Constants.EMPTY_EMAIL_FIELD;
		} else if (!emailValidator(forgotPassFragmentHolder.forgot_pass_email_feild.getText().toString())) {
			String text = String.format(res.getString(R.string.invalid_field_error), getString(R.string.email));
			forgotPassFragmentHolder.forgot_pass_email_feild.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			result = Constants.INVALID_EMAIL;
		} else {
			result = Constants.SUCCESS;
		}

		return result;

	}

}
