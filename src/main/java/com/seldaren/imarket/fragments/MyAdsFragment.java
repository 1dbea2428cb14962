/*
 * Lists the signed-in user's ads held in ApplicationState, opens an ad's detail screen on tap and
 * deletes ads through the web service. The adapter is built once in onCreate with a My_AdsBinder
 * that reports remove actions back here, and it is refilled from the shared list each time the
 * view is created. List positions serve directly as indices into that shared list, so both must
 * stay in the same order.
 */
package com.seldaren.imarket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.entities.Ad;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.interfaces.OnCustomItemClick;
import com.seldaren.imarket.ui.adapters.ArrayListAdapter;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewbinders.My_AdsBinder;
import com.seldaren.imarket.ui.viewholder.MyAdsFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;

public class MyAdsFragment extends BaseFragment implements View.OnClickListener,
		OnCustomItemClick {
	private MainActivity mainActObj;
	private MyAdsFragmentHolder myAdsFragmentHolder;
	/**
	 * Mirrors ApplicationState's ad list item for item; removeAd deletes from both at the same
	 * index.
	 */
	private ArrayListAdapter<Ad> adapter;

	protected Bundle bundle;

	private TitleBar titleBar;

	public static MyAdsFragment newInstance() {
		return new MyAdsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActObj = getMainActivity();
		adapter = new ArrayListAdapter<Ad>(mainActObj, new My_AdsBinder(
				mainActObj, this, this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_ads_fragment, null);
		ViewFactory.getInstance().scaleView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		myAdsFragmentHolder = new MyAdsFragmentHolder(view);
		myAdsFragmentHolder.my_ads_list.setAdapter(adapter);
		// Cleared first because onViewCreated runs again whenever the view is recreated, and
		// adding without clearing would duplicate rows.
		adapter.clearList();
		for (int i = 0; i < ApplicationState.getInstance().getMyAds().getAds()
				.size(); i++) {
			adapter.add(ApplicationState.getInstance().getMyAds().getAds()
					.get(i));
		}
		myAdsFragmentHolder.my_ads_list
				.setOnItemClickListener(my_ads_ListListner);
	}

	/**
	 * Passes the tapped position rather than the ad itself, so AdDetailFragment finds the ad by
	 * index under the myAds type; the image count is read from the same ad.
	 */
	AdapterView.OnItemClickListener my_ads_ListListner = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			bundle = new Bundle();
			bundle.putInt(Constants.KEY_ADS_TYPE, Constants.AdsType.myAds.getIntValue());
			bundle.putInt(Constants.KEY_ADS_NUM, position);
			bundle.putInt(Constants.KEY_ADS_IMAGES_COUNT, ApplicationState.getInstance().getMyAds().getAds().get(position).getAdImages().size());
			mainActObj.addFragment(AdDetailFragment.newInstance(bundle),
					Constants.AD_DETAIL_FRAGMENT, false);
		}
	};

	@Override
	public void onBackPressed() {
		// Pops one entry from the activity's fragment manager; the title bar's left button also
		// reaches this method through onClick.
		mainActObj.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setTitleBar(TitleBar titleBar) {
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setBackgroundResource(R.drawable.my_ads_header);
		titleBar.hideButtons();
		// Registers this fragment as the back button's listener, which the btnLeft case in onClick
		// handles.
		titleBar.showLeftBackBtn(this);
		titleBar.setTitleTxt(mainActObj.getResources().getString(
				R.string.my_ads));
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
		case R.id.btnLeft:
			onBackPressed();
			break;
		default:
			break;
		}

	}

	@Override
	public void onRemoveAd(final int pos) {
		removeAd(pos);
	}

	/**
	 * The ad id is read before the request, while pos still points at that ad. On success the
	 * entry is removed from the shared list and then from the adapter at the same position, which
	 * keeps later indices aligned. A non-success response leaves both lists unchanged and shows
	 * the server message.
	 */
	public void removeAd(final int pos) {
		mainActObj.onLoadingStarted();
		WebServiceFactory.getInstance().removeAd(
				ApplicationState.getInstance().getMyAds().getAds().get(pos)
						.getId(), new CustomWebResponse<Response<String>>(
						mainActObj) {
					@Override
					public void success(Response<String> response,
							retrofit.client.Response retrofitResponse) {
						if (response.getResponse().equalsIgnoreCase("success")) {
							mainActObj.onLoadingFinished();
							ApplicationState.getInstance().getMyAds().getAds()
									.remove(pos);
							adapter.removeItem(pos);
							// The confirmation text is passed to the inherited notImplemented
							// helper.
							notImplemented(mainActObj.getResources().getString(
									R.string.ad_deleted_successfully));
						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,
									response.getMessage());
						}
					}
				});
	}

	/**
	 * Favourite actions belong to OnCustomItemClick but do nothing on this screen.
	 */
	@Override
	public void onRemoveFav(int pos) {
	}

	@Override
	public void onMarkFav(int pos) {
	}
}
