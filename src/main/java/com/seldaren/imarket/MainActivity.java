/*
 * Hosts every screen as a fragment in one frame under a shared title bar, and shows or hides a
 * loader view as web calls start and finish. On first creation it sets up the Facebook helper and
 * puts the login screen up without a back-stack entry; after that, screens swap through
 * addFragment. The back key and picked-image results go to whichever fragment fills the frame, and
 * each lifecycle step is passed on to the Facebook helper.
 */
package com.seldaren.imarket;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.facebook.FacebookHelper;
import com.seldaren.imarket.fragments.BaseFragment;
import com.seldaren.imarket.fragments.LoginFragment;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.webapi.LoadingListener;

/**
 * The one activity: a title bar over the current screen, and a loading indicator.
 */
public class MainActivity extends FragmentActivity implements LoadingListener {

	/**
	 * True while the user browses as a guest.
	 */
	public static boolean isSkiped;

	private TitleBar titleBar;
	private View loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		loader = findViewById(R.id.loader);
		// The helper is set up before its onCreate gets the saved state, and before the login
		// screen is added.
		FacebookHelper.getInstance().init(this, true);
		FacebookHelper.getInstance().onCreate(savedInstanceState);
		// This runs only on a first creation; after recreation the fragment manager restores the
		// shown screen itself, so login is not put back over it.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean(Constants.IS_FROM_SIGNUP, true);
			addFragment(LoginFragment.newInstance(bundle), Constants.LOGIN_FRAGMENT, true);
		}
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	/**
	 * Shows the fragment in place of the current screen. A screen added with flag false goes on
	 * the back stack; one added with true does not.
	 */
	public void addFragment(BaseFragment fragment, String tag, boolean flag) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.mainFrameLayout, fragment, tag);
		// With flag false the replace is recorded under tag, so popping the back stack brings the
		// previous screen back.
		if (!flag) {
			transaction.addToBackStack(tag);
		}
		transaction.commit();
	}

	public void emptyBackStack() {
		// A null name with the inclusive flag pops every entry, which leaves the screen that was
		// last added without a back-stack entry.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	private BaseFragment getCurrentFragment() {
		return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
	}

	/**
	 * super is not called, so the activity never finishes on back by itself; the current screen
	 * decides, and with no screen nothing happens.
	 */
	@Override
	public void onBackPressed() {
		BaseFragment current = getCurrentFragment();
		if (current != null) {
			current.onBackPressed();
		}
	}

	public void showRestritedDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.attention)
				.setMessage(R.string.restricted_msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	@Override
	public void onLoadingStarted() {
		loader.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgressUpdated(int percentage) {
	}

	@Override
	public void onLoadingFinished() {
		loader.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FacebookHelper.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FacebookHelper.getInstance().onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
		// Only a successful pick from Util.selectImage that carries data reaches the current
		// screen, as its content URI.
		if (requestCode == Constants.PICK_FROM_FILE && resultCode == RESULT_OK && data != null
				&& getCurrentFragment() != null) {
			getCurrentFragment().onImageSelected(data.getData());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FacebookHelper.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FacebookHelper.getInstance().onDestroy();
	}
}
