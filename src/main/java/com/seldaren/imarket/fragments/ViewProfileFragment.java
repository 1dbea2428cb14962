/*
 * Shows the signed-in user's name, email and city from ApplicationState and lets the user open
 * their own ads, their favourite ads or the profile editor. onCreate caches MainActivity;
 * onViewCreated binds the views through ViewProfileFragmentHolder, wires the two ad buttons and
 * fills the user fields. setTitleBar sends back and edit taps to the same onClick. Each ad button
 * starts the loading indicator and fetches the list for the current user's id. A non-empty result
 * is stored in ApplicationState before its list fragment is added, while an empty one shows the
 * NO_AD_FOUND message instead.
 */
package com.seldaren.imarket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.entities.FavAdsResponceModel;
import com.seldaren.imarket.entities.MyAdsResponceModel;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.ViewProfileFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;

public class ViewProfileFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Cached in onCreate; the web callbacks and title bar setup use it for loading state,
	 * navigation and toasts.
	 */
	private MainActivity mainActObj;
	private ViewProfileFragmentHolder viewProfileFragmentHolder;
	private TitleBar titleBar;

	public static ViewProfileFragment newInstance() {
		return new ViewProfileFragment();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActObj = getMainActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_profile_fragment, null);
		ViewFactory.getInstance().scaleView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		viewProfileFragmentHolder = new ViewProfileFragmentHolder(view);
		viewProfileFragmentHolder.view_profile_fav_btn.setOnClickListener(this);
		viewProfileFragmentHolder.view_profile_my_ads.setOnClickListener(this);
		// The description view is hidden whenever this screen is built.
		viewProfileFragmentHolder.profile_user_des.setVisibility(View.GONE);
		// Needs ApplicationState to already hold a user, since populateUserData dereferences it
		// directly.
		populateUserData();
	}

	@Override
	public void onBackPressed() {

	    // Pops only the top back stack entry, returning to whichever screen added this one.
	    mainActObj.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setTitleBar(TitleBar titleBar) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setBackgroundResource(R.drawable.profile_header);
		titleBar.hideButtons();
		titleBar.showLeftBackBtn(this);
		titleBar.showRightBtnEdit(this);
		titleBar.setTitleTxt(mainActObj.getResources().getString(
				R.string.my_profile));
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
		// No default branch, so taps on unlisted ids do nothing.
		switch (v.getId()) {
			case R.id.btnLeft:
				onBackPressed();
				break;
			case R.id.btnRightEdit:
				mainActObj.addFragment(EditProfileFragment.newInstance(), Constants.EDIT_PROFILE_FRAGMENT, false);
				break;
			case R.id.view_profile_fav_btn:
				getFavAds();
				break;
			case R.id.view_profile_my_ads:
				getMyAds();
				break;

		}

	}

	/**
	 * Possible results: success with no ads shows NO_AD_FOUND and stores nothing; success with ads
	 * stores them and opens MyAdsFragment; any other status shows the server's message.
	 */
	private void getMyAds() {

		mainActObj.onLoadingStarted();

		WebServiceFactory.getInstance().myAds(
				ApplicationState.getInstance().getUser().getId(),
				new CustomWebResponse<Response<MyAdsResponceModel>>(mainActObj) {
					@Override
					public void success(Response<MyAdsResponceModel> webResponse,
						retrofit.client.Response httpResponse) {

						// The status is checked before the list is read, so the list is only
						// touched on success; an empty list yields the message and no navigation.
						if( webResponse.getResponse().equalsIgnoreCase("success") && webResponse.getResult().getAds().size()==0){
							notImplemented(Constants.NO_AD_FOUND);
							mainActObj.onLoadingFinished();
						}
						else if (webResponse.getResponse().equalsIgnoreCase("success")) {
							// Stored in the shared ApplicationState before the fragment is added,
							// so the list is already in place when MyAdsFragment is created.
							ApplicationState.getInstance().setMyAds(
									webResponse.getResult());
							mainActObj.onLoadingFinished();
							mainActObj.addFragment(MyAdsFragment.newInstance(),
									Constants.MY_ADS_FRAGMENT, false);
						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,webResponse.getMessage());
						}
					}
				});
	}

	/**
	 * Same flow as getMyAds for favourites, except the indicator is stopped before the empty
	 * check, so both success cases stop it once.
	 */
	private void getFavAds() {

		mainActObj.onLoadingStarted();

		WebServiceFactory.getInstance().favAds(
				ApplicationState.getInstance().getUser().getId(),
				new CustomWebResponse<Response<FavAdsResponceModel>>(
						mainActObj) {
					@Override
					public void success(
							Response<FavAdsResponceModel> webResponse,
							retrofit.client.Response httpResponse) {

						if (webResponse.getResponse().equalsIgnoreCase(
								"success")) {
							mainActObj.onLoadingFinished();
							if( webResponse.getResult().getAds().size()==0){
								notImplemented(Constants.NO_AD_FOUND);
							}
							else {
								ApplicationState.getInstance().setFavAds(
										webResponse.getResult());
								mainActObj.addFragment(
										AdFavoriteFragment.newInstance(),
										Constants.AD_FAVORITE_FRAGMENT, false);
							}
						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,
									webResponse.getMessage());
						}
					}

				});

	}

	/**
	 * The name shows as first name, a space, then last name; all three fields come from the
	 * current ApplicationState user.
	 */
	public void populateUserData() {

		viewProfileFragmentHolder.profile_user_name.setText(ApplicationState
				.getInstance().getUser().getUser_first_name()
				+ " "
				+ ApplicationState.getInstance().getUser().getUser_last_name());
		viewProfileFragmentHolder.profile_user_email
				.setText(ApplicationState.getInstance().getUser()
						.getUser_email_address());
		viewProfileFragmentHolder.profile_user_city
				.setText(ApplicationState.getInstance().getUser().getUser_city());
	}

}
