/*
 * Shows the details of one ad, picked by index from either the user's own ads or the favourites
 * list held in the shared ApplicationState singleton. The fragment arguments carry the list kind,
 * the index and an image count. onCreate decodes them, onViewCreated binds the view holder and
 * fills it from the matching list, and setTitleBar styles the header for that kind. The layout
 * follows how many images the ad has, one to three, and each shown image opens a full-size preview
 * when tapped. A favourite can be called, emailed, or removed through the web service, after which
 * it is dropped from the shared list and the fragment pops itself.
 */
package com.seldaren.imarket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.constants.Constants.AdsType;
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
import com.seldaren.imarket.webapi.WebServiceFactory;

import org.apache.commons.lang3.text.WordUtils;

/**
 * The fragment is its own click listener for the call and email buttons and for the title bar
 * buttons it registers in setTitleBar, and onClick tells them apart by view id.
 */
public class AdDetailFragment extends BaseFragment implements View.OnClickListener{

	
	/**
	 * Created in onViewCreated. The populate methods write every view through it, so it must exist
	 * before they run.
	 */
	private AddDetailFragmentHolder addDetailFragmentHolder;	
	/**
	 * Cached in onCreate because setTitleBar, the click handlers and the web callbacks all go
	 * through the hosting activity.
	 */
	private MainActivity mainActObj;	
	protected PicturePreviewDialog picturePreviewDialog;

	
	private TitleBar titleBar;
	/**
	 * Decoded from the arguments in onCreate. Without arguments it stays null, so none of the type
	 * checks below match.
	 */
	private Constants.AdsType adType;
	private Bundle bundle;
	/**
	 * Index into whichever shared list the type selects. It is also stored as the favourite icon's
	 * tag and passed on to the edit screen.
	 */
	private int adsNum;
	/**
	 * Starts as the value from the arguments, but each populate method overwrites it with the real
	 * size of the ad's image list.
	 */
	private int adsImageCount;
	/**
	 * Set only by populateMyAdData. makeCall and sendEmail read whichever of these two fields
	 * matches adType.
	 */
	private Ad myAdDetail;
	private Ad myAdFav;
	
	
	/**
	 * The bundle is expected to hold the KEY_ADS_TYPE, KEY_ADS_NUM and KEY_ADS_IMAGES_COUNT ints
	 * that onCreate reads.
	 */
	public static AdDetailFragment newInstance(Bundle bundle) {
		
		AdDetailFragment fragment = new AdDetailFragment();
		fragment.setArguments(bundle);
        return fragment;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mainActObj = getMainActivity();
		
		// With no arguments the fields keep their defaults: adType null, adsNum 0 and
		// adsImageCount 0.
		if (getArguments() != null) {
			
			// The type travels as an int and is turned back into the enum here. The edit button
			// writes myAds.getIntValue() under the same key, so both sides stay in step.
			adType = AdsType.getAdsTypeFromIntValue(getArguments().getInt(
					Constants.KEY_ADS_TYPE));
			adsNum = getArguments().getInt(
					Constants.KEY_ADS_NUM);
			adsImageCount = getArguments().getInt(
					Constants.KEY_ADS_IMAGES_COUNT);
			
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.ad_detail, null);
		
		ViewFactory.getInstance().scaleView(view);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The holder must be built before the listeners are attached and before either populate
		// method runs.
		addDetailFragmentHolder = new AddDetailFragmentHolder(view);

		   // These listeners are attached for every type, but onClick acts on them only for
		   // favourites. populateMyAdData hides both buttons.
		   addDetailFragmentHolder.add_detail_call.setOnClickListener(this);
		   addDetailFragmentHolder.add_detail_email.setOnClickListener(this);
		   
		   // Two separate checks. Any other type, such as adsListings, leaves the layout unfilled
		   // here.
		   if(adType == AdsType.myAds){
			   populateMyAdData();
		   }
		   
		   if(adType == AdsType.favAds){
			   populateFavAdData();
		   }
		   
	}
	
	/**
	 * Reads the favourite at adsNum, sets up the favourite icon, then shows one, two or three
	 * image slots to match the ad's image count.
	 */
	private void populateFavAdData() {
		
		 myAdFav = ApplicationState.getInstance().getFavAds().getAds().get(adsNum);

		 // The index is stored as a boxed Integer so the shared favClickListener can cast it back
		 // and look the ad up again.
		 addDetailFragmentHolder.add_detail_fav_icon.setTag(adsNum);
		 addDetailFragmentHolder.add_detail_fav_icon.setOnClickListener(favClickListener);

		 // Any count other than 1, 2 or 3, such as 0 or 4, matches no branch below. The slots and
		 // text fields then stay as the layout defines them, and only the price is set.
		 adsImageCount = myAdFav.getAdImages().size();
		 
		 // The price is set before the branches so it appears even when no branch runs. Each
		 // branch sets it again.
		 addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdFav.getAd_price());

		 // The icon is selected exactly when the ad has a favouriteId, which is the same test
		 // favClickListener makes before removing it.
		 if(myAdFav.getFavouriteId() != null){
				addDetailFragmentHolder.add_detail_fav_icon.setSelected(true);
		 }else{
				addDetailFragmentHolder.add_detail_fav_icon.setSelected(false);
		 }


			// A single image uses its own single_only view, and all three slot views are hidden.
			if(adsImageCount == 1){
				
				addDetailFragmentHolder.add_detail_image_single_only.setVisibility(View.VISIBLE);
				addDetailFragmentHolder.add_detail_image_single.setVisibility(View.GONE);
				addDetailFragmentHolder.add_detail_image_double.setVisibility(View.GONE);
				addDetailFragmentHolder.add_detail_image_triple.setVisibility(View.GONE);
				
				addDetailFragmentHolder.add_detail_full_des.setText(myAdFav.getAd_description());
				addDetailFragmentHolder.add_detail_loc.setText(myAdFav.getAd_city());
				addDetailFragmentHolder.add_detail_title.setText(WordUtils.capitalize(myAdFav.getAd_name()));
				addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdFav.getAd_price());
						
				// Only the first image gets the progress bar. The other calls below pass null
				// instead.
				Util.setUserThumbImage(ApplicationState.getInstance().
						getFavAds().getAds().get(adsNum).getAdImages().get(0).getImage_path(),addDetailFragmentHolder.add_detail_image_single_only,addDetailFragmentHolder.ad_detail_progress_bar);
				
				// This replaces any earlier click listener on the view, so tapping it opens a
				// preview of the same image path.
				showPictureDialog(addDetailFragmentHolder.add_detail_image_single_only, myAdFav.getAdImages().get(0).getImage_path());
				
				
			}
			
			
			if(adsImageCount == 2){
				
				// The existing params are copied, which assumes the parent is a LinearLayout, and
				// the right margin is set to 0. This lets the second slot end flush while the
				// third slot is hidden.
				LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(
						(LinearLayout.LayoutParams) addDetailFragmentHolder.add_detail_image_double.getLayoutParams());
				margins.rightMargin = 0;
				addDetailFragmentHolder.add_detail_image_double.setLayoutParams(margins);
				
				addDetailFragmentHolder.add_detail_image_single_only.setVisibility(View.GONE);
				addDetailFragmentHolder.add_detail_image_single.setVisibility(View.VISIBLE);
				addDetailFragmentHolder.add_detail_image_double.setVisibility(View.VISIBLE);
				addDetailFragmentHolder.add_detail_image_triple.setVisibility(View.GONE);
				
				addDetailFragmentHolder.add_detail_full_des.setText(myAdFav.getAd_description());
				addDetailFragmentHolder.add_detail_loc.setText(myAdFav.getAd_city());
				addDetailFragmentHolder.add_detail_title.setText(WordUtils.capitalize(myAdFav.getAd_name()));
				addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdFav.getAd_price());
						
				
				Util.setUserThumbImage(ApplicationState.getInstance().
						getFavAds().getAds().get(adsNum).getAdImages().get(0).getImage_path(),addDetailFragmentHolder.add_detail_image_single,addDetailFragmentHolder.ad_detail_progress_bar);
				Util.setUserThumbImage(ApplicationState.getInstance().
						getFavAds().getAds().get(adsNum).getAdImages().get(1).getImage_path(),addDetailFragmentHolder.add_detail_image_double,null);
			
				showPictureDialog(addDetailFragmentHolder.add_detail_image_single, myAdFav.getAdImages().get(0).getImage_path());
				showPictureDialog(addDetailFragmentHolder.add_detail_image_double, myAdFav.getAdImages().get(1).getImage_path());
			
			}
			
			// With three images every slot is shown, and the second slot keeps the right margin
			// from the layout.
			if(adsImageCount == 3){
				addDetailFragmentHolder.add_detail_image_single_only.setVisibility(View.GONE);
				addDetailFragmentHolder.add_detail_image_single.setVisibility(View.VISIBLE);
				addDetailFragmentHolder.add_detail_image_double.setVisibility(View.VISIBLE);
				addDetailFragmentHolder.add_detail_image_triple.setVisibility(View.VISIBLE);
				
				addDetailFragmentHolder.add_detail_full_des.setText(myAdFav.getAd_description());
				addDetailFragmentHolder.add_detail_loc.setText(myAdFav.getAd_city());
				addDetailFragmentHolder.add_detail_title.setText(WordUtils.capitalize(myAdFav.getAd_name()));
				addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdFav.getAd_price());
				
		
				Util.setUserThumbImage(ApplicationState.getInstance().
						getFavAds().getAds().get(adsNum).getAdImages().get(0).getImage_path(),addDetailFragmentHolder.add_detail_image_single,addDetailFragmentHolder.ad_detail_progress_bar);
				Util.setUserThumbImage(ApplicationState.getInstance().
						getFavAds().getAds().get(adsNum).getAdImages().get(1).getImage_path(),addDetailFragmentHolder.add_detail_image_double,null);
				Util.setUserThumbImage(ApplicationState.getInstance().
						getFavAds().getAds().get(adsNum).getAdImages().get(2).getImage_path(),addDetailFragmentHolder.add_detail_image_triple,null);
			
		
				showPictureDialog(addDetailFragmentHolder.add_detail_image_single, myAdFav.getAdImages().get(0).getImage_path());
				showPictureDialog(addDetailFragmentHolder.add_detail_image_double, myAdFav.getAdImages().get(1).getImage_path());
				showPictureDialog(addDetailFragmentHolder.add_detail_image_triple, myAdFav.getAdImages().get(2).getImage_path());		
				
				
			}
			
	}

	
	
	
	
	/**
	 * Mirrors populateFavAdData but reads from getMyAds. Call, email and the favourite icon are
	 * hidden because the ad belongs to the user.
	 */
	private void populateMyAdData() {
		
		 myAdDetail = ApplicationState.getInstance().getMyAds().getAds().get(adsNum);
		 
		 addDetailFragmentHolder.add_detail_call.setVisibility(View.GONE);
		 addDetailFragmentHolder.add_detail_email.setVisibility(View.GONE);
		 
		 adsImageCount = myAdDetail.getAdImages().size();
		 
		 addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdDetail.getAd_price());
		 addDetailFragmentHolder.add_detail_fav_icon.setVisibility(View.GONE);

			if(adsImageCount == 1){
				
				addDetailFragmentHolder.add_detail_image_single_only.setVisibility(View.VISIBLE);
				addDetailFragmentHolder.add_detail_image_single.setVisibility(View.GONE);
				addDetailFragmentHolder.add_detail_image_double.setVisibility(View.GONE);
				addDetailFragmentHolder.add_detail_image_triple.setVisibility(View.GONE);
				
				addDetailFragmentHolder.add_detail_full_des.setText(myAdDetail.getAd_description());
				addDetailFragmentHolder.add_detail_loc.setText(myAdDetail.getAd_city());
				addDetailFragmentHolder.add_detail_title.setText(WordUtils.capitalize(myAdDetail.getAd_name()));
				addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdDetail.getAd_price());
						
				Util.setUserThumbImage(ApplicationState.getInstance().
						getMyAds().getAds().get(adsNum).getAdImages().get(0).getImage_path(),addDetailFragmentHolder.add_detail_image_single_only,addDetailFragmentHolder.ad_detail_progress_bar);
				
				showPictureDialog(addDetailFragmentHolder.add_detail_image_single_only, myAdDetail.getAdImages().get(0).getImage_path());
				
				
			}
			
			
			// Same margin change as the favourites case, so two images end flush.
			if(adsImageCount == 2){
				
				LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(
						(LinearLayout.LayoutParams) addDetailFragmentHolder.add_detail_image_double.getLayoutParams());
				margins.rightMargin = 0;
				addDetailFragmentHolder.add_detail_image_double.setLayoutParams(margins);
				
				addDetailFragmentHolder.add_detail_image_single_only.setVisibility(View.GONE);
				addDetailFragmentHolder.add_detail_image_single.setVisibility(View.VISIBLE);
				addDetailFragmentHolder.add_detail_image_double.setVisibility(View.VISIBLE);
				addDetailFragmentHolder.add_detail_image_triple.setVisibility(View.GONE);
				
				addDetailFragmentHolder.add_detail_full_des.setText(myAdDetail.getAd_description());
				addDetailFragmentHolder.add_detail_loc.setText(myAdDetail.getAd_city());
				addDetailFragmentHolder.add_detail_title.setText(WordUtils.capitalize(myAdDetail.getAd_name()));
				addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdDetail.getAd_price());
						
				
				Util.setUserThumbImage(ApplicationState.getInstance().
						getMyAds().getAds().get(adsNum).getAdImages().get(0).getImage_path(),addDetailFragmentHolder.add_detail_image_single,addDetailFragmentHolder.ad_detail_progress_bar);
				Util.setUserThumbImage(ApplicationState.getInstance().
						getMyAds().getAds().get(adsNum).getAdImages().get(1).getImage_path(),addDetailFragmentHolder.add_detail_image_double,null);
			
				showPictureDialog(addDetailFragmentHolder.add_detail_image_single, myAdDetail.getAdImages().get(0).getImage_path());
				showPictureDialog(addDetailFragmentHolder.add_detail_image_double, myAdDetail.getAdImages().get(1).getImage_path());
			
			}
			
			// All three slots are visible, and each gets its own image and preview listener.
			if(adsImageCount == 3){
				addDetailFragmentHolder.add_detail_image_single_only.setVisibility(View.GONE);
				addDetailFragmentHolder.add_detail_image_single.setVisibility(View.VISIBLE);
				addDetailFragmentHolder.add_detail_image_double.setVisibility(View.VISIBLE);
				addDetailFragmentHolder.add_detail_image_triple.setVisibility(View.VISIBLE);
				
				addDetailFragmentHolder.add_detail_full_des.setText(myAdDetail.getAd_description());
				addDetailFragmentHolder.add_detail_loc.setText(myAdDetail.getAd_city());
				addDetailFragmentHolder.add_detail_title.setText(WordUtils.capitalize(myAdDetail.getAd_name()));
				addDetailFragmentHolder.add_detail_price_holder.setText(Constants.DOLLAR_SIGN+myAdDetail.getAd_price());
				
		
				Util.setUserThumbImage(ApplicationState.getInstance().
						getMyAds().getAds().get(adsNum).getAdImages().get(0).getImage_path(),addDetailFragmentHolder.add_detail_image_single,addDetailFragmentHolder.ad_detail_progress_bar);
				Util.setUserThumbImage(ApplicationState.getInstance().
						getMyAds().getAds().get(adsNum).getAdImages().get(1).getImage_path(),addDetailFragmentHolder.add_detail_image_double,null);
				Util.setUserThumbImage(ApplicationState.getInstance().
						getMyAds().getAds().get(adsNum).getAdImages().get(2).getImage_path(),addDetailFragmentHolder.add_detail_image_triple,null);
			
		
				showPictureDialog(addDetailFragmentHolder.add_detail_image_single, myAdDetail.getAdImages().get(0).getImage_path());
				showPictureDialog(addDetailFragmentHolder.add_detail_image_double, myAdDetail.getAdImages().get(1).getImage_path());
				showPictureDialog(addDetailFragmentHolder.add_detail_image_triple, myAdDetail.getAdImages().get(2).getImage_path());
				
			}
			
			
	}

	/**
	 * Pops the top entry of the activity's back stack. The back button uses it, and so does
	 * removeFav after a successful removal.
	 */
	@Override
	public void onBackPressed() {
		mainActObj.getSupportFragmentManager().popBackStack();
	}
	
	@Override
	public void setCurrentFrag() {

	}

	@Override
	public void setFragmentId() {

	}
	
	/**
	 * Needs mainActObj, so onCreate must have run first. Each branch hides any existing buttons
	 * before adding its own, and the bar is stored only when the type matches one of the three
	 * kinds.
	 */
	@Override
	public void setTitleBar(TitleBar titleBar) {
		
		if (adType == AdsType.adsListings) {
			
			titleBar.setVisibility(View.VISIBLE);			
			titleBar.setBackgroundResource(R.drawable.add_listing_header);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			
			this.titleBar = titleBar;
			
		}
		if (adType == AdsType.myAds) {
			
			titleBar.setVisibility(View.VISIBLE);			
			titleBar.setBackgroundResource(R.drawable.my_ads_header);
			titleBar.hideButtons();
			// Only the user's own ads get the edit button. onClick handles it as
			// R.id.btnRightEdit.
			titleBar.showRightBtnEdit(this);
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			
			this.titleBar = titleBar;
			
		}
		if (adType == AdsType.favAds) {
			
			titleBar.setVisibility(View.VISIBLE);			
			titleBar.setBackgroundResource(R.drawable.ad_fav_header);
			titleBar.hideButtons();
			titleBar.showLeftBackBtn(this);
			titleBar.setTitleTxt(mainActObj.getResources().getString(R.string.ad_detail));
			
			this.titleBar = titleBar;
			
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		
		// btnLeft and btnRightEdit come from the title bar. add_detail_call and add_detail_email
		// come from the holder.
		switch (v.getId()) {
		
		case R.id.btnLeft:
			
			onBackPressed();
			
			break;
		
		case R.id.btnRightEdit:
			
			// A fresh bundle passes the myAds type and the same index, so the edit screen opens
			// the same entry of the myAds list.
			bundle = new Bundle();
			
			bundle.putInt(Constants.KEY_ADS_TYPE, AdsType.myAds.getIntValue());
			bundle.putInt(Constants.KEY_ADS_NUM, adsNum);
			
			mainActObj.addFragment(EditAdFragment.newInstance(bundle),
					Constants.EDIT_PROFILE_FRAGMENT, false);
			break;
			
			case R.id.add_detail_call:
				
				// Call and email are carried out only for favourites.
				if(adType == AdsType.favAds){
					makeCall();
				}
				
			break;
			case R.id.add_detail_email:
				
				if(adType == AdsType.favAds){
					sendEmail();
				}
			
			break;
			
		}
		
	}
	
	
	/**
	 * Takes the phone number from whichever ad field was filled for the current type. If neither
	 * type matches, an empty string is passed on.
	 */
	private void makeCall() {
		
		String phon = "";
		
		if(adType == AdsType.myAds){
			phon = myAdDetail.getAd_phone_number();
		}
		if(adType == AdsType.favAds){
			phon = myAdFav.getAd_phone_number();
		}
		Util.makeCall(mainActObj, phon);
		
	}
	
	private void sendEmail() {
		
		// The subject becomes the app name, a dash, then the ad name. For a description "Red
		// bike", the body is three newlines, a dashed line, a newline, then "Red bike".
		String subj = mainActObj.getString(R.string.app_name)+ " - ";
		String body = "";
		// An array holding one recipient, the ad's email address.
		String[] to = new String[1];
		
		if(adType == AdsType.myAds ){
		
			subj += myAdDetail.getAd_name();			
			body = "\n\n\n---------------------\n" + myAdDetail.getAd_description();
			to[0] = myAdDetail.getAd_email();
		}
		if(adType == AdsType.favAds){
			
			subj += myAdFav.getAd_name();			
			body = "\n\n\n---------------------\n" + myAdFav.getAd_description();
			to[0] = myAdFav.getAd_email();
		}
		
		Util.sendEmail(to, null, body, mainActObj, subj);
	}
	
/**
 * Sets, and so replaces, the view's click listener. The path is captured as final, and each tap
 * builds a new dialog and keeps it in picturePreviewDialog.
 */
private void showPictureDialog(View v, final String path){
		
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				picturePreviewDialog = new PicturePreviewDialog(mainActObj,path);
				picturePreviewDialog.show();
			}
		});
	}

	
	// Tapping the favourite icon removes the ad from the favourites list
	private View.OnClickListener favClickListener = new View.OnClickListener() {
		
		// Reads the position back from the icon's tag and calls removeFav only when that ad has a
		// favouriteId. Ads without one are ignored.
		@Override
		public void onClick(View v) {	
			
			int pos = (Integer)v.getTag();
			
			Ad itemAd = ApplicationState.getInstance().getFavAds().getAds().get(pos);
					
			if(itemAd.getFavouriteId() != null){
				removeFav((Integer)v.getTag());
			}
		}
	};
	
	/**
	 * Starts the loading indicator and sends the favouriteId of the entry at pos to the server.
	 * The reply counts as success only when its response string equals "success", ignoring case.
	 */
	public void removeFav(final int pos){
		
		mainActObj.onLoadingStarted();
		
		WebServiceFactory.getInstance().removeFavorite(ApplicationState
				.getInstance().getFavAds().getAds().get(pos).getFavouriteId(),new CustomWebResponse<com.seldaren.imarket.webapi.Response<Object>>(mainActObj) {
					
					@Override
					public void success(
							com.seldaren.imarket.webapi.Response<Object> response,
							retrofit.client.Response retrofitResponse) {					
							
						// The entry is removed before popping, so the shared list no longer holds
						// it once this screen closes. Entries after pos each move down by one
						// index.
						if (response.getResponse().equalsIgnoreCase("success")) {
							
							mainActObj.onLoadingFinished();
							ApplicationState.getInstance().getFavAds().getAds().remove(pos);
							onBackPressed();
						}else {
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,response.getMessage());
						}
					}
					
				});
	}

	/**
	 * Sends the current user's id and the id of the ad at pos. On success it sets is_favourite to
	 * ONE_STRING and stores the returned favourite id, which is the id removeFav later sends.
	 */
	public void markFav(final int pos){
		
		mainActObj.onLoadingStarted();
		
		WebServiceFactory.getInstance().markFavorite(ApplicationState.getInstance().getUser().getId(),
				ApplicationState.getInstance().getFavAds().getAds().get(pos).getId(),
				new CustomWebResponse<com.seldaren.imarket.webapi.Response<markFavResponceModel>>(mainActObj) {

					@Override
					public void success(com.seldaren.imarket.webapi.Response<markFavResponceModel> response,retrofit.client.Response retrofitResponse) {
						if (response.getResponse().equalsIgnoreCase("success")) {
							
							mainActObj.onLoadingFinished();
							ApplicationState.getInstance().getFavAds().getAds().get(pos).setIs_favourite(Constants.ONE_STRING);
							ApplicationState.getInstance().getFavAds().getAds().get(pos).setFavouriteId(response.getResult().getFavourite().getId());
							
						} else {

							// When the server does not report success, the loading indicator is
							// stopped, the message is shown and the ad is left unchanged.
							mainActObj.onLoadingFinished();
							UIHelper.showLongToastInCenter(mainActObj,response.getMessage());
						}				
					}
				});
	}
	
}
