/*
 * Lets the signed-in user edit first name, last name, city, email and password, with the fields
 * prefilled from the user held in ApplicationState. The title bar's tick button runs
 * validateUpdateProfile, which checks the fields in a fixed order, stops at the first failure and
 * marks that field with a red error. Only a SUCCESS result leads to updateProfile. That method
 * posts the form to the web service and, on a success reply, replaces the cached user, saves the
 * returned email and password to preferences and pops this screen. The fbid read in onCreate
 * decides whether the password fields are shown and checked at all.
 */
package com.seldaren.imarket.fragments;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.dialog.CountryListDialog;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.entities.Country;
import com.seldaren.imarket.entities.SignUpResponceModel;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.EditProfileFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.ui.views.Util;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;
import com.custom.api.PreferencesManager;

public class EditProfileFragment extends BaseFragment implements
		View.OnClickListener {

	private EditProfileFragmentHolder editProfileFragmentHolder;
	private MainActivity mainActObj;
	private TitleBar titleBar;
	private Boolean isCoverImage = true;
	private String fbid;
	/**
	 * Set by the country dialog callback; it stays null until a country is chosen.
	 */
	public Country country;
	/**
	 * Last image handed to onImageSelected; it is kept here and shown as the cover image.
	 */
	private Uri ImgUri;

	public static EditProfileFragment newInstance() {
		return new EditProfileFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActObj = super.getMainActivity();
		// A missing key yields null, which the rest of the fragment treats as a non-Facebook
		// account whose password can be edited.
		fbid = PreferencesManager.getInstance(mainActObj).getString(
				Constants.PREFS_USER_FB_ID, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.edit_profile_fragment, null);
		ViewFactory.getInstance().scaleView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		editProfileFragmentHolder = new EditProfileFragmentHolder(view);
		editProfileFragmentHolder.edit_profile_cover_btn.setOnClickListener(this);
		// Requires ApplicationState to already hold a user; each field is filled from that cached
		// copy.
		editProfileFragmentHolder.edit_profile_first_name.setText(ApplicationState.getInstance().getUser().getUser_first_name());
		editProfileFragmentHolder.edit_profile_second_name.setText(ApplicationState.getInstance().getUser().getUser_last_name());
		editProfileFragmentHolder.edit_profile_city.setText(ApplicationState.getInstance().getUser().getUser_city());
		editProfileFragmentHolder.edit_profile__email.setText(ApplicationState.getInstance().getUser().getUser_email_address());
		
		// Facebook users have no password to edit
		if (fbid != null) {
			editProfileFragmentHolder.edit_profile_confirm_pass
					.setVisibility(View.GONE);
			editProfileFragmentHolder.edit_profile__pass
					.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		mainActObj.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setTitleBar(TitleBar titleBar) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setBackgroundResource(R.drawable.signup_header);
		titleBar.hideButtons();
		// The tick and back buttons both report to this fragment's onClick, as btnRight and
		// btnLeft.
		titleBar.showRightBtnTick(this);
		titleBar.showLeftBackBtn(this);
		titleBar.setTitleTxt(mainActObj.getResources().getString(
				R.string.edit_profile));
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
	public void onImageSelected(Uri imgUri) {
		super.onImageSelected(imgUri);
		// The Uri is turned into a drawable on the activity's context and placed on the cover
		// image view.
		ImgUri = imgUri;
		editProfileFragmentHolder.edit_profile_cover_img.setImageDrawable(Util.convertUriToDrawable(getActivity(), ImgUri));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.edit_profile_cover_btn:
			Util.selectImage(getActivity());
			break;

		case R.id.btnLeft:
			onBackPressed();
			break;

		case R.id.btnRight:
			onOkClicked();
			break;

		}

	}

	/**
	 * Opens the country list dialog. A chosen country is stored in country and its code is written
	 * to edit_profile_code. A null choice clears country but leaves the code text as it was.
	 */
	private void showCountryDialog() {
		mainActObj.onLoadingStarted();
		final CountryListDialog countryDialog = new CountryListDialog(mainActObj);
		countryDialog.setiCountrySelected(new CountryListDialog.IOnCountrySelected() {

			@Override
			public void onOkClicked(Country country) {
				EditProfileFragment.this.country = country;
				if (country != null) {
					editProfileFragmentHolder.edit_profile_code.setText(country.getCountry_code());
				}
			}
		});
		countryDialog.show(getChildFragmentManager(), "CountryListDialog");
	}

	private void onOkClicked() {
		// Any result other than SUCCESS leaves the screen open with the field error already set.
		if (validateUpdateProfile() == Constants.SUCCESS) {
			updateProfile();
		}

	}

	/**
	 * Returns SUCCESS or the code of the first failing check. An empty first name, last name or
	 * city gives EMPTY_COMPULSARY_FIELDS, followed in order by EMPTY_EMAIL_FIELD, INVALID_EMAIL
	 * and, for non-Facebook users, the password codes. Emptiness is judged on trimmed text, so
	 * whitespace alone counts as empty.
	 */
	private int validateUpdateProfile() {
		int result = Constants.EMPTY_COMPULSARY_FIELDS;

		Resources res = getResources();

		if (editProfileFragmentHolder.edit_profile_first_name.getText().toString().trim().length() == 0) {
			String text = String.format(
					res.getString(R.string.empty_field_error),
					getString(R.string.first_name));
			editProfileFragmentHolder.edit_profile_first_name.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
		} else if (editProfileFragmentHolder.edit_profile_second_name.getText().toString().trim().length() == 0) {
			String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.last_name));
			editProfileFragmentHolder.edit_profile_second_name.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
		} else if (editProfileFragmentHolder.edit_profile_city.getText().toString().trim().length() == 0) {
			String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.city));
			editProfileFragmentHolder.edit_profile_city.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
		} else if (editProfileFragmentHolder.edit_profile__email.getText().toString().trim().length() == 0) {
			String text = String.format(res.getString(R.string.empty_field_error), getString(R.string.email));
			editProfileFragmentHolder.edit_profile__email.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			return Constants.EMPTY_EMAIL_FIELD;
		} else if (!emailValidator(editProfileFragmentHolder.edit_profile__email.getText().toString())) {
			String text = String.format(res.getString(R.string.invalid_field_error), getString(R.string.email));
			editProfileFragmentHolder.edit_profile__email.setError(Html.fromHtml("<font color='red'>" + text + "</font>"));
			return Constants.INVALID_EMAIL;
		} else {
			// Password rules apply only to accounts without a Facebook id; Facebook users pass
			// straight to SUCCESS once the email is valid.
			if (null == fbid) {
				// Both password fields empty: keep the current password
				if (editProfileFragmentHolder.edit_profile__pass.getText().toString().trim().length() == 0
						&& editProfileFragmentHolder.edit_profile_confirm_pass.getText().toString().trim().length() == 0) {
					// Filling both fields with the stored password makes updateProfile resend the
					// current password unchanged.
					editProfileFragmentHolder.edit_profile__pass.setText(ApplicationState.getInstance().getUser().getUser_password());
					editProfileFragmentHolder.edit_profile_confirm_pass.setText(ApplicationState.getInstance().getUser().getUser_password());
				}  else if (editProfileFragmentHolder.edit_profile__pass.getText().toString().trim().length() < 6
						|| editProfileFragmentHolder.edit_profile__pass.getText().toString().trim().length() > 15) {
					// The trimmed password must be 6 to 15 characters long. For example, "abc" (3)
					// or a 16-character entry fails here. A blank password with a non-blank
					// confirmation also fails here, with length 0.
					String text = String.format(res.getString(R.string.invalid_character_length),getString(R.string.password),6,15);
					editProfileFragmentHolder.edit_profile__pass.setError(Html.fromHtml("<font color='red'>" + text+ "</font>"));
					return Constants.PASSWORD_INVALID_CHARACTERS_LENGTH;
				}  else if (!editProfileFragmentHolder.edit_profile_confirm_pass.getText().toString().trim().equals(editProfileFragmentHolder.edit_profile__pass.getText().toString().trim())) {
					// The comparison uses trimmed texts, so " secret1" and "secret1" match.
					// updateProfile still sends the untrimmed password text.
					String text = String.format(getResources().getString(R.string.password_mismatch_error),getString(R.string.confirm_password));
					editProfileFragmentHolder.edit_profile_confirm_pass.setError(Html.fromHtml("<font color='red'>"+ text + "</font>"));
					return Constants.PASSWORD_MISMATCH;
				} 
			}
			result = Constants.SUCCESS;
		}
		return result;

	}

	private void updateProfile() {
		mainActObj.onLoadingStarted();
		// Sends the cached user id with the raw, untrimmed text of each field; for Facebook users
		// the hidden password field's text is sent as it stands.
		WebServiceFactory.getInstance().updateProfile(ApplicationState.getInstance().getUser().getId(), editProfileFragmentHolder.edit_profile_first_name.getText().toString(), editProfileFragmentHolder.edit_profile_second_name.getText().toString(),
				editProfileFragmentHolder.edit_profile_city.getText().toString(), editProfileFragmentHolder.edit_profile__email.getText().toString(),editProfileFragmentHolder.edit_profile__pass.getText().toString(),
				new CustomWebResponse<Response<SignUpResponceModel>>(mainActObj) {
					@Override
					public void success(
							Response<SignUpResponceModel> webResponse,
							retrofit.client.Response rawResponse) {
						if (webResponse.getResponse().equalsIgnoreCase("success")) {
							mainActObj.onLoadingFinished();
							// The cached user is replaced by the server's copy, so the email and
							// password saved to preferences below come from the reply, not from
							// the form.
							ApplicationState.getInstance().setUser(webResponse.getResult().getUser());
							PreferencesManager.getInstance(mainActObj).putString(Constants.PREFS_USER_EMAIL, ApplicationState.getInstance().getUser().getUser_email_address());
							PreferencesManager.getInstance(mainActObj).putString(Constants.PREFS_USER_PASSWORD, ApplicationState.getInstance().getUser().getUser_password());
							// After saving, the screen is popped from the back stack.
							EditProfileFragment.this.onBackPressed();
							
						} else {
							// On a non-success reply the loading indicator ends and the server's
							// message is shown; the form stays as typed.
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,
									webResponse.getMessage());
						}
					}
				});
		

	}
}
