/*
 * Main menu whose six buttons open the category listing, settings, profile, favourites, own ads
 * and new-ad posting. The static flag MainActivity.isSkiped gates four entries (post, my ads,
 * favourites, profile) behind showRestritedDialog, while listing and settings stay open to
 * everyone. Favourites and own ads are fetched before any screen opens. A non-empty result is
 * cached in ApplicationState before the matching fragment is added, and an empty list calls
 * notImplemented with NO_AD_FOUND instead. Every branch of both success callbacks ends the loading
 * indicator started before its request.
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
import com.seldaren.imarket.ui.viewholder.HomeFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

	private MainActivity mainActObj;
	private TitleBar titleBar;
	private HomeFragmentHolder homeFragmentHolder;
	private Bundle bundle;

	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActObj = super.getMainActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, null);
		ViewFactory.getInstance().scaleView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		homeFragmentHolder = new HomeFragmentHolder(view);
		// All six menu buttons report to this fragment's onClick, which picks the action by view
		// id.
		homeFragmentHolder.home_ad_listing.setOnClickListener(this);
		homeFragmentHolder.home_settings.setOnClickListener(this);
		homeFragmentHolder.home_profile.setOnClickListener(this);
		homeFragmentHolder.home_fav.setOnClickListener(this);
		homeFragmentHolder.home_my_add.setOnClickListener(this);
		homeFragmentHolder.home_post_add.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void setTitleBar(TitleBar titleBar) {
		// Plain header: no buttons, the app name as title and the home header colour.
		titleBar.hideButtons();
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleTxt(mainActObj.getResources()
				.getString(R.string.app_name));
		titleBar.setBackgroundColor(mainActObj.getResources().getColor(
				R.color.home_header_color));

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
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.home_ad_listing:
			mainActObj.addFragment(CategoryFragment.newInstance(),Constants.CATEGORY_FRAGMENT,false);
			
			break;

		case R.id.home_post_add:
			// Users flagged by isSkiped get the restriction dialog instead; the same check guards
			// my ads, favourites and profile.
			if (MainActivity.isSkiped) {
				mainActObj.showRestritedDialog();
			} else {
				bundle = new Bundle();
				// The ad type travels as the int value of AdsType.none under KEY_ADS_TYPE.
				bundle.putInt(Constants.KEY_ADS_TYPE, Constants.AdsType.none.getIntValue());
				mainActObj.addFragment(PostNewAdFragment.newInstance(bundle),Constants.POST_NEW_ADS_FRAGMENT, false);
			}
			break;

		case R.id.home_my_add:
			if (MainActivity.isSkiped) {
				mainActObj.showRestritedDialog();
			} else {
				getMyAds();
			}
			break;

		case R.id.home_fav:
			if (MainActivity.isSkiped) {
				mainActObj.showRestritedDialog();
			} else {
				getFavAds();
			}
			break;

		case R.id.home_profile:
			if (MainActivity.isSkiped) {
				mainActObj.showRestritedDialog();
			} else {
				mainActObj.addFragment(ViewProfileFragment.newInstance(), Constants.MY_PROFILE_FRAGMENT, false);
			}
			break;

		case R.id.home_settings:
			mainActObj.addFragment(SettingsFragment.newInstance(),Constants.SETTINGS_FRAGMENT, false);

			break;
			default:
		}

	}

	

	private void getFavAds() {
		mainActObj.onLoadingStarted();
		// Uses the cached user's id, which is only reached when the user is not flagged by
		// isSkiped.
		WebServiceFactory.getInstance().favAds(ApplicationState.getInstance().getUser().getId(),new CustomWebResponse<Response<FavAdsResponceModel>>(mainActObj) {

							@Override
							public void success(Response<FavAdsResponceModel> webResponse,retrofit.client.Response rawResponse) {
								if (webResponse.getResponse().equalsIgnoreCase("success")) {
									mainActObj.onLoadingFinished();
									// An empty list opens no screen; the NO_AD_FOUND case is
									// handed to notImplemented.
									if (webResponse.getResult().getAds().size() == 0) {
										HomeFragment.this.notImplemented(Constants.NO_AD_FOUND);
									} else {
										// The result is cached first because AdFavoriteFragment is
										// added with no arguments.
										ApplicationState.getInstance().setFavAds(webResponse.getResult());
										mainActObj.addFragment(AdFavoriteFragment.newInstance(), Constants.AD_FAVORITE_FRAGMENT, false);
									}
								} else {
									mainActObj.onLoadingFinished();
									UIHelper.showLongToastInCenter(mainActObj, webResponse.getMessage());
								}
							}
						});

	}

	private void getMyAds() {
		mainActObj.onLoadingStarted();
		WebServiceFactory.getInstance().myAds(ApplicationState.getInstance().getUser().getId(),
				new CustomWebResponse<Response<MyAdsResponceModel>>(mainActObj) {

					@Override
					public void success(
							Response<MyAdsResponceModel> webResponse,
							retrofit.client.Response rawResponse) {
						// The empty check also requires success and comes first. Because of the
						// short-circuit, a failed reply never reads getResult and instead falls to
						// the last branch, which shows the server message.
						if (webResponse.getResponse().equalsIgnoreCase("success") && webResponse.getResult().getAds().size() == 0) {
							HomeFragment.this.notImplemented(Constants.NO_AD_FOUND);
							mainActObj.onLoadingFinished();
						} else if (webResponse.getResponse().equalsIgnoreCase("success")) {
							// The ads are cached before MyAdsFragment is added, since the fragment
							// receives no arguments.
							ApplicationState.getInstance().setMyAds(webResponse.getResult());
							mainActObj.onLoadingFinished();
							mainActObj.addFragment(MyAdsFragment.newInstance(),Constants.MY_ADS_FRAGMENT, false);
						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,webResponse.getMessage());
						}
					}
				});

	}
}
