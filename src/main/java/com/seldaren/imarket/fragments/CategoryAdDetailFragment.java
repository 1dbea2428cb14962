/*
 * Shows the full detail screen for one ad chosen from a category listing. onCreate reads the
 * category type, the ad's index and its image count from the fragment arguments. onViewCreated
 * then takes the Ad at that index from the category response cached in ApplicationState and fills
 * the views from it, with the image count choosing which image views appear. setTitleBar colours
 * the shared title bar by category. The call, email and favourite actions work only when the
 * signed-in user's id differs from the ad owner's id, and favourite changes are written back into
 * the same cached Ad object once the server reports success.
 */
package com.seldaren.imarket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.constants.Constants.CategoryType;
import com.seldaren.imarket.dialog.PicturePreviewDialog;
import com.seldaren.imarket.entities.Ad;
import com.seldaren.imarket.entities.AdImages;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.entities.markFavResponceModel;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.AddDetailFragmentHolder;
import com.seldaren.imarket.ui.views.TitleBar;
import com.seldaren.imarket.ui.views.Util;
import com.seldaren.imarket.webapi.CustomWebResponse;
import com.seldaren.imarket.webapi.Response;
import com.seldaren.imarket.webapi.WebServiceFactory;

import org.apache.commons.lang3.text.WordUtils;

public class CategoryAdDetailFragment extends BaseFragment implements OnClickListener {

	/**
	 * View holder for the inflated ad_detail layout; it is built in onViewCreated, so it is null
	 * before the view exists.
	 */
	private AddDetailFragmentHolder addDetailFragmentHolder;
	/**
	 * The Ad object itself from ApplicationState's cached list, not a copy of it, so favourite
	 * changes made here are seen by any other reader of that list.
	 */
	private Ad myAdDetail;
	/**
	 * Position of the ad in the cached category response, taken from KEY_ADS_NUM.
	 */
	private int adsNum;
	/**
	 * Kept only when catType matches one of the eight categories handled in setTitleBar.
	 */
	private TitleBar titleBar;
	private Constants.CategoryType catType;
	/**
	 * Image count from the arguments, not from getAdImages().size(); the ad's image list must hold
	 * at least this many entries or get(i) throws.
	 */
	private int adsImageCount;
	private MainActivity mainActObj;
	/**
	 * Replaced with a new dialog on every image tap; the most recent one is the one kept.
	 */
	protected PicturePreviewDialog picturePreviewDialog;
	private Bundle bundle;
	
	/**
	 * The bundle should carry KEY_CAT_TYPE, KEY_ADS_NUM and KEY_ADS_IMAGES_COUNT as ints, which
	 * onCreate reads back.
	 */
	public static CategoryAdDetailFragment newInstance(Bundle bundle){
		CategoryAdDetailFragment fragment = new CategoryAdDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mainActObj = getMainActivity();
		// Without arguments the fields keep their defaults: catType stays null, so no title bar
		// branch runs, adsNum is 0 (the first ad) and adsImageCount is 0 (the no-image layout).
		if(getArguments()!= null){
			catType = CategoryType.getCategoryTypeFromIntValue(getArguments().getInt(Constants.KEY_CAT_TYPE));
			adsNum = getArguments().getInt(Constants.KEY_ADS_NUM);
			adsImageCount = getArguments().getInt(Constants.KEY_ADS_IMAGES_COUNT);
		}
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout_ attributes have no parent to
		// resolve against; the view is then scaled by ViewFactory before it is returned.
		final View view =   inflater.inflate(R.layout.ad_detail, null);
		ViewFactory.getInstance().scaleView(view);
		return view;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		addDetailFragmentHolder = new AddDetailFragmentHolder(view);
		
		addDetailFragmentHolder.add_detail_call.setOnClickListener(this);
		addDetailFragmentHolder.add_detail_email.setOnClickListener(this);
		
		// adsNum must be a valid index into the cached ads list, or get throws
		// IndexOutOfBoundsException.
		myAdDetail = ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(adsNum);
		
		addDetailFragmentHolder.add_detail_fav_icon.setOnClickListener(favClickListener);
	
		// Only a value equal to ZERO_STRING, ignoring case, counts as not favourite; any other
		// value selects the icon.
		if(myAdDetail.getIs_favourite().equalsIgnoreCase(Constants.ZERO_STRING))
			addDetailFragmentHolder.add_detail_fav_icon.setSelected(false);
		else
			addDetailFragmentHolder.add_detail_fav_icon.setSelected(true);
		addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdDetail.getAd_price());
		
		// adsImageCount picks the layout. With 0, single_only is shown but no image is loaded.
		// With 1, the first image goes into single_only. With 2, the single and double views are
		// used. With 3, all three side-by-side views are used. For any other count no branch runs,
		// so only the price and favourite state are filled in.
		if(adsImageCount == 0 ){
			
			addDetailFragmentHolder.add_detail_image_single_only.setVisibility(View.VISIBLE);
			addDetailFragmentHolder.add_detail_image_single.setVisibility(View.GONE);
			addDetailFragmentHolder.add_detail_image_double.setVisibility(View.GONE);
			addDetailFragmentHolder.add_detail_image_triple.setVisibility(View.GONE);
			addDetailFragmentHolder.add_detail_full_des.setText(myAdDetail.getAd_description());
			addDetailFragmentHolder.add_detail_loc.setText(myAdDetail.getAd_city());
			addDetailFragmentHolder.add_detail_title.setText(WordUtils.capitalize(myAdDetail.getAd_name()));
			addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdDetail.getAd_price());
		}
		if(adsImageCount == 1 ){
			
			addDetailFragmentHolder.add_detail_image_single_only.setVisibility(View.VISIBLE);
			addDetailFragmentHolder.add_detail_image_single.setVisibility(View.GONE);
			addDetailFragmentHolder.add_detail_image_double.setVisibility(View.GONE);
			addDetailFragmentHolder.add_detail_image_triple.setVisibility(View.GONE);
			addDetailFragmentHolder.add_detail_full_des.setText(myAdDetail.getAd_description());
			addDetailFragmentHolder.add_detail_loc.setText(myAdDetail.getAd_city());
			addDetailFragmentHolder.add_detail_title.setText(WordUtils.capitalize(myAdDetail.getAd_name()));
			addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdDetail.getAd_price());
			// Only the first image gets the progress bar; the later image loads pass null for it.
			Util.setUserThumbImage(myAdDetail.getAdImages().get(0).getImage_path(),addDetailFragmentHolder.add_detail_image_single_only , addDetailFragmentHolder.ad_detail_progress_bar);
			// A tap opens a PicturePreviewDialog on the same path used for the thumbnail.
			addDetailFragmentHolder.add_detail_image_single_only.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					picturePreviewDialog = new PicturePreviewDialog(mainActObj, myAdDetail.getAdImages().get(0).getImage_path());
					picturePreviewDialog.show();
				}
			});
			
		}
		
		if(adsImageCount == 2 ){
			
			// With only two images the second one needs no right margin
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) addDetailFragmentHolder.add_detail_image_double.getLayoutParams());
			lp.rightMargin = 0;
			// The params are copied, so the original object stays unchanged, and the copy only
			// takes effect through setLayoutParams.
			addDetailFragmentHolder.add_detail_image_double.setLayoutParams(lp);
			addDetailFragmentHolder.add_detail_image_single_only.setVisibility(View.GONE);
			addDetailFragmentHolder.add_detail_image_single.setVisibility(View.VISIBLE);
			addDetailFragmentHolder.add_detail_image_double.setVisibility(View.VISIBLE);
			addDetailFragmentHolder.add_detail_image_triple.setVisibility(View.GONE);
			addDetailFragmentHolder.add_detail_full_des.setText(myAdDetail.getAd_description());
			addDetailFragmentHolder.add_detail_loc.setText(myAdDetail.getAd_city());
			addDetailFragmentHolder.add_detail_title.setText(WordUtils.capitalize(myAdDetail.getAd_name()));
			addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdDetail.getAd_price());
			Util.setUserThumbImage(myAdDetail.getAdImages().get(0).getImage_path(),addDetailFragmentHolder.add_detail_image_single , addDetailFragmentHolder.ad_detail_progress_bar);
			Util.setUserThumbImage(myAdDetail.getAdImages().get(1).getImage_path(),addDetailFragmentHolder.add_detail_image_double, null);
			
			addDetailFragmentHolder.add_detail_image_single.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					picturePreviewDialog = new PicturePreviewDialog(mainActObj, myAdDetail.getAdImages().get(0).getImage_path());
					picturePreviewDialog.show();
				}
			});
			
			addDetailFragmentHolder.add_detail_image_double.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					picturePreviewDialog = new PicturePreviewDialog(mainActObj, myAdDetail.getAdImages().get(1).getImage_path());
					picturePreviewDialog.show();
				}
			});
		}
		
		
		// Unlike the two-image branch, the double view keeps its layout-defined right margin here,
		// because it sits between two images.
		if(adsImageCount == 3 ){
			addDetailFragmentHolder.add_detail_image_single_only.setVisibility(View.GONE);
			addDetailFragmentHolder.add_detail_image_single.setVisibility(View.VISIBLE);
			addDetailFragmentHolder.add_detail_image_double.setVisibility(View.VISIBLE);
			addDetailFragmentHolder.add_detail_image_triple.setVisibility(View.VISIBLE);
			addDetailFragmentHolder.add_detail_full_des.setText(myAdDetail.getAd_description());
			addDetailFragmentHolder.add_detail_loc.setText(myAdDetail.getAd_city());
			addDetailFragmentHolder.add_detail_title.setText(WordUtils.capitalize(myAdDetail.getAd_name()));
			addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdDetail.getAd_price());
			Util.setUserThumbImage(myAdDetail.getAdImages().get(0).getImage_path(),addDetailFragmentHolder.add_detail_image_single , addDetailFragmentHolder.ad_detail_progress_bar);
			Util.setUserThumbImage(myAdDetail.getAdImages().get(1).getImage_path(),addDetailFragmentHolder.add_detail_image_double, null);
			Util.setUserThumbImage(myAdDetail.getAdImages().get(2).getImage_path(),addDetailFragmentHolder.add_detail_image_triple, null);
			addDetailFragmentHolder.add_detail_image_single.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					picturePreviewDialog = new PicturePreviewDialog(mainActObj, myAdDetail.getAdImages().get(0).getImage_path());
					picturePreviewDialog.show();
				}
			});
			
			addDetailFragmentHolder.add_detail_image_double.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					picturePreviewDialog = new PicturePreviewDialog(mainActObj, myAdDetail.getAdImages().get(1).getImage_path());
					picturePreviewDialog.show();
				}
			});
			addDetailFragmentHolder.add_detail_image_triple.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					picturePreviewDialog = new PicturePreviewDialog(mainActObj, myAdDetail.getAdImages().get(2).getImage_path());
					picturePreviewDialog.show();
				}
			});
			
		}
	}

	@Override
	public void onBackPressed() {
		// Pops the top entry of MainActivity's support fragment back stack, so a back action
		// returns to the screen shown before this one.
		mainActObj.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setTitleBar(TitleBar titleBar) {

		// The eight checks differ only in background colour; each shows the bar, hides its
		// buttons, shows the back button and sets the ad_detail title. For a catType outside these
		// eight, the bar is left untouched and titleBar is not stored.
		if (catType == CategoryType.generalCategory) {

			titleBar.setVisibility(View.VISIBLE);

			titleBar.setBackgroundResource(R.color.category_general);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			this.titleBar = titleBar;
		}
		if (catType == CategoryType.mobileCategory) {

			titleBar.setVisibility(View.VISIBLE);
			titleBar.setBackgroundResource(R.color.category_mobile);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			this.titleBar = titleBar;
		}
		if (catType == CategoryType.booksCategory) {

			titleBar.setVisibility(View.VISIBLE);
			titleBar.setBackgroundResource(R.color.category_books);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			this.titleBar = titleBar;
		}
		if (catType == CategoryType.electronicCategory) {

			titleBar.setVisibility(View.VISIBLE);
			titleBar.setBackgroundResource(R.color.category_electronics);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			this.titleBar = titleBar;
		}
		if (catType == CategoryType.fashionCategory) {

			titleBar.setVisibility(View.VISIBLE);
			titleBar.setBackgroundResource(R.color.category_fashion);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			this.titleBar = titleBar;
		}
		if (catType == CategoryType.homeCategory) {

			titleBar.setVisibility(View.VISIBLE);
			titleBar.setBackgroundResource(R.color.category_home);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			this.titleBar = titleBar;
		}
		if (catType == CategoryType.kidsCategory) {

			titleBar.setVisibility(View.VISIBLE);
			titleBar.setBackgroundResource(R.color.category_kids);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			this.titleBar = titleBar;
		}
		if (catType == CategoryType.vehicleCategory) {

			titleBar.setVisibility(View.VISIBLE);
			titleBar.setBackgroundResource(R.color.category_vehicles);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			this.titleBar = titleBar;
		}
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
	public void onClick(View view) {
		switch (view.getId()) {
		// This fragment is passed to showLeftBackBtn, so a click that reaches here with id btnLeft
		// is routed to onBackPressed.
		case R.id.btnLeft:
			onBackPressed();
			break;
		case R.id.add_detail_call:
			// The signed-in user's id is compared with the ad owner's id, ignoring case. A match
			// shows the call_not_available message instead of dialing, since the owner would be
			// calling themselves.
			if(ApplicationState.getInstance().getUser().getId().equalsIgnoreCase(myAdDetail.getUser().getId()))
				notImplemented(mainActObj.getString(R.string.call_not_available ));
			else
			makeCall();
			break;
		case R.id.add_detail_email:
			if(ApplicationState.getInstance().getUser().getId().equalsIgnoreCase(myAdDetail.getUser().getId()))
				notImplemented(mainActObj.getString(R.string.email_not_available));
			else
			sendEmail();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Hands the ad's phone number to Util.makeCall, with MainActivity as the context.
	 */
	private void makeCall(){
		Util.makeCall(mainActObj, myAdDetail.getAd_phone_number());
	}
	
	/**
	 * Builds an email to the ad's address. For an ad named "Bike", the subject is the app_name
	 * string followed by " - Bike". The body is three blank lines, a dashed separator line and the
	 * ad description. The recipients array holds that one address, and null is passed as the
	 * second argument.
	 */
	private void sendEmail(){
		
		String subj = mainActObj.getString(R.string.app_name)+" - ";
		String subject = subj+myAdDetail.getAd_name();
		String bodyOfText = "\n\n\n---------------------\n" + myAdDetail.getAd_description() ;
		String emailArray[] = new String[] {myAdDetail.getAd_email()};
		Util.sendEmail(emailArray, null, bodyOfText, mainActObj, subject);
	}
	
	/**
	 * Listener for the favourite icon. While MainActivity.isSkiped is true, a tap does nothing.
	 * Otherwise the owner check from onClick applies, and the current is_favourite value chooses
	 * between adding and removing.
	 */
	private OnClickListener favClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// itemAd refers to the same object as myAdDetail, so its is_favourite is the value
			// that removeFav and markFav update.
			Ad itemAd = myAdDetail;
				if (!MainActivity.isSkiped){
					if(ApplicationState.getInstance().getUser().getId().equalsIgnoreCase(myAdDetail.getUser().getId()))
						notImplemented(mainActObj.getString(R.string.fav_not_available));
					else
						if(itemAd.getIs_favourite().equalsIgnoreCase(Constants.ZERO_STRING))
							markFav();
						else
							removeFav();
				}
		}
	};
	
	/**
	 * Asks the server to remove the favourite using the favourite id stored on the ad, which
	 * markFav sets. Only a response string equal to "success", ignoring case, resets is_favourite
	 * to ZERO_STRING and deselects the icon. Any other response shows its message in a toast. The
	 * loading indicator is closed in both branches.
	 */
	public void removeFav() {
		
		mainActObj.onLoadingStarted();
		WebServiceFactory.getInstance().removeFavorite(myAdDetail.getFavouriteId(), new CustomWebResponse<Response<Object>>(mainActObj) {

					@Override
					public void success(final Response<Object> result, final retrofit.client.Response httpResponse){
						if (result.getResponse().equalsIgnoreCase("success")) {
							
							mainActObj.onLoadingFinished();
							myAdDetail.setIs_favourite(Constants.ZERO_STRING);
							addDetailFragmentHolder.add_detail_fav_icon.setSelected(false);

						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,
									result.getMessage());
						}
					}
				});
	
	}
	/**
	 * Sends the signed-in user's id and the ad id. On a "success" response it stores ONE_STRING
	 * and the new favourite id from the result before selecting the icon, so a later removeFav has
	 * the id it needs. Any other response closes the loader and shows the server message in a
	 * toast, leaving the ad unchanged.
	 */
	public void markFav() {
		
		mainActObj.onLoadingStarted();
		WebServiceFactory.getInstance().markFavorite(ApplicationState.getInstance().getUser().getId(), myAdDetail.getId(), new CustomWebResponse<Response<markFavResponceModel>>(mainActObj) {

					@Override
					public void success(final Response<markFavResponceModel> result, final retrofit.client.Response httpResponse) {
						if (result.getResponse().equalsIgnoreCase("success")) {
							
							mainActObj.onLoadingFinished();
							myAdDetail.setIs_favourite(Constants.ONE_STRING);
							myAdDetail.setFavouriteId(result.getResult().getFavourite().getId());
							addDetailFragmentHolder.add_detail_fav_icon.setSelected(true);
						} else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,
									result.getMessage());
						}

					}

				});
	
	
	}	

}
