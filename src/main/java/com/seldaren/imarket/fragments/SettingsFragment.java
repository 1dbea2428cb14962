/*
 * Shows the settings menu, with rows for the about page, rating, sharing the store listing, and
 * logout or login. The static MainActivity.isSkiped flag controls both the last row's label, which
 * becomes Login, and what tapping that row does. A skipped session resets at once, while a
 * signed-in one first asks for confirmation in showQuitDialog. Both paths run the same reset
 * sequence and then open LoginFragment with IS_FROM_SIGNUP set.
 */
package com.seldaren.imarket.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.facebook.FacebookHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.SettingsFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.custom.api.PreferencesManager;
import com.custom.api.Utils;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

	private SettingsFragmentHolder settingsFragmentHolder;
	private TitleBar titleBar;
	private MainActivity mainActObj;
	protected Bundle bundle;

	public static SettingsFragment newInstance() {

		return new SettingsFragment();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActObj = getMainActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.settings_fragment, null);

		ViewFactory.getInstance().scaleView(view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		settingsFragmentHolder = new SettingsFragmentHolder(view);
		settingsFragmentHolder.settings_about_lay.setOnClickListener(this);
		settingsFragmentHolder.settings_rate_lay.setOnClickListener(this);
		settingsFragmentHolder.settings_tell_friend_lay.setOnClickListener(this);
		settingsFragmentHolder.settings_logout_lay.setOnClickListener(this);

		// Runs on each view creation, so the label follows the value the flag has at that moment.
		if (MainActivity.isSkiped) {
			settingsFragmentHolder.logout_text.setText("Login");
		}
	}

	@Override
	public void onBackPressed() {
		mainActObj.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setTitleBar(TitleBar titleBar) {

		titleBar.setVisibility(View.VISIBLE);
		titleBar.setBackgroundResource(R.drawable.settings_header);
		titleBar.hideButtons();
		titleBar.showLeftBackBtn(this);
		titleBar.setTitleTxt(mainActObj.getResources().getString(
				R.string.settings_text));
		this.titleBar = titleBar;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void setCurrentFrag() {

	}

	@Override
	public void setFragmentId() {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_about_lay: {
			mainActObj.addFragment(AboutUsFragment.newInstance(), Constants.ABOUT_US_FRAGMENT, false);
			break;
		}
		case R.id.settings_rate_lay: {
			Utils.rateOurApp(mainActObj);
			break;
		}
		case R.id.settings_tell_friend_lay: {
			// The shared text is the store details address built from this app's package name, so
			// it follows whatever package the app is installed under.
			String share_url = "https://play.google.com/store/apps/details?id=" + mainActObj.getApplicationContext().getPackageName();
			Utils.ShareText(share_url.toString(), mainActObj, R.string.app_name);
			break;
		}
		case R.id.settings_logout_lay: {

			// Reset order: the back stack is emptied first, then the stored prefs, the Facebook
			// session and the shared application state are cleared, and the skip flag is reset
			// before LoginFragment is added.
			if (MainActivity.isSkiped) {
				mainActObj.emptyBackStack();
				PreferencesManager.getInstance(mainActObj).clearAllPrefs();
				FacebookHelper.getInstance().logout();
				ApplicationState.destroyApplicationState();
				MainActivity.isSkiped = false;

				// bundle is a field that is replaced on each logout; both logout paths pass
				// IS_FROM_SIGNUP as true to LoginFragment.
				bundle = new Bundle();
				bundle.putBoolean(Constants.IS_FROM_SIGNUP, true);

				mainActObj.addFragment(LoginFragment.newInstance(bundle), Constants.LOGIN_FRAGMENT, false);
			} else {
				showQuitDialog();
			}
			break;
		}
		case R.id.btnLeft: {
			onBackPressed();
			break;
		}
		default:
			break;
		}
		
	}

	
	/**
	 * Builds a two-button confirmation: No only closes the dialog, and Yes runs the same reset and
	 * login sequence as the skipped-session branch in onClick.
	 */
	public void showQuitDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(mainActObj).create();
		alertDialog.setTitle(getString(R.string.attention));
		alertDialog.setMessage(getString(R.string.logout_confirmation_msg));
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mainActObj.emptyBackStack();
						PreferencesManager.getInstance(mainActObj).clearAllPrefs();
						FacebookHelper.getInstance().logout();
						ApplicationState.destroyApplicationState();
						MainActivity.isSkiped = false;

						bundle = new Bundle();
						bundle.putBoolean(Constants.IS_FROM_SIGNUP, true);

						mainActObj.addFragment(LoginFragment.newInstance(bundle), Constants.LOGIN_FRAGMENT, false);
						

					}
				});
		alertDialog.show();
	}
}
