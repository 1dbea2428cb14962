package com.seldaren.imarket.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Patterns;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.views.TitleBar;

/**
 * Base of every screen: each one sets up the shared title bar when it is shown and handles the
 * back key itself.
 */
public abstract class BaseFragment extends Fragment {

	protected MainActivity getMainActivity() {
		// Null before the screen is attached. The cast holds only while the host is MainActivity.
		return (MainActivity) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so a screen coming back from the back stack sets the shared
		// bar again.
		setTitleBar(getMainActivity().getTitleBar());
	}

	public abstract void onBackPressed();

	public abstract void setTitleBar(TitleBar titleBar);

	public abstract void setCurrentFrag();

	public abstract void setFragmentId();

	/**
	 * A picture picked with Util.selectImage; screens that take pictures override this.
	 */
	public void onImageSelected(Uri imgUri) {
	}

	protected void notImplemented(String message) {
		UIHelper.showLongToastInCenter(getActivity(), message);
	}

	protected boolean emailValidator(String email) {
		// The domain needs a dot, so a name@host with no dot is refused. The whole text must
		// match.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * A password may hold no whitespace.
	 */
	protected boolean txtValidator(String text) {
		// \S+ also refuses an empty text.
		return text.matches("\\S+");
	}

	protected boolean phoneNumberValidator(String phone) {
		// An optional leading + and then 7 to 15 digits. "+1234567" passes; "123456" fails, and so
		// does any space or dash.
		return phone.matches("\\+?[0-9]{7,15}");
	}
}
