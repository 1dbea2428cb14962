/*
 * Fills an ad listing row from an Ad and turns favourite-button taps into mark or remove requests.
 * bindView picks the single, double or triple layout from the image count. It sets the matching
 * favourite button's selected state from the ad's is_favourite flag. It tags all three buttons
 * with the row position and attaches this binder as their listener only when MainActivity.isSkiped
 * is false. onClick reads the position back and looks up the ad in the list held by
 * ApplicationState's category response, so row positions must index that same list. For the user's
 * own ad it shows a toast; for other ads it calls onMarkFav or onRemoveFav.
 */
package com.seldaren.imarket.ui.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.entities.Ad;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.interfaces.OnCustomItemClick;
import com.seldaren.imarket.ui.helpers.UIHelper;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.AdListingItemHolder;
import com.seldaren.imarket.ui.viewholder.BaseViewHolder;
import com.seldaren.imarket.ui.views.Util;

import org.apache.commons.lang3.text.WordUtils;

public class AdsListingBinder extends ViewBinder<Ad> implements View.OnClickListener {

	private Context cntxt;
	private View.OnClickListener clickListener;

	private OnCustomItemClick onMarkFav;
	private Boolean checkOnOff;
	/**
	 * Reassigned on every bindView, so it only ever refers to the holder of the most recently
	 * bound row.
	 */
	private AdListingItemHolder adListingItem;

	public AdsListingBinder(Context cntxt, View.OnClickListener clickListener,
			OnCustomItemClick onMarkFav) {

		super(R.layout.ad_listing_list_view);
		this.cntxt = cntxt;
		this.clickListener = clickListener;
		this.onMarkFav = onMarkFav;
		this.checkOnOff = true;

	}

	public BaseViewHolder createViewHolder(View root) {
		return new AdListingItemHolder(root);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void bindView(Ad entity, final int position, int grpPosition,
			View view, Activity activity) {
		adListingItem = new AdListingItemHolder(view);
		ViewFactory.getInstance().scaleView(adListingItem.ad_listing_main_lay);
		
		// onClick relies on this tag to find the ad, since one listener instance handles every
		// row.
		adListingItem.ad_listing_fav_btn_single.setTag(position);
		adListingItem.ad_listing_fav_btn_double.setTag(position);
		adListingItem.ad_listing_fav_btn_triple.setTag(position);
		// skipped (not logged in) users cannot toggle favourites
		if (MainActivity.isSkiped) {
			// Passing null, rather than skipping the call, replaces any listener an earlier bind
			// set on these buttons.
			adListingItem.ad_listing_fav_btn_single.setOnClickListener(null);
			adListingItem.ad_listing_fav_btn_double.setOnClickListener(null);
			adListingItem.ad_listing_fav_btn_triple.setOnClickListener(null);
		} else {
			adListingItem.ad_listing_fav_btn_single.setOnClickListener(this);
			adListingItem.ad_listing_fav_btn_double.setOnClickListener(this);
			adListingItem.ad_listing_fav_btn_triple.setOnClickListener(this);
		}
		if (entity != null) {
			if (entity.getAdImages().size() == 0) {
				// Any value other than Constants.ZERO_STRING, compared ignoring case, counts as a
				// favourite. getIs_favourite() must not be null, since equalsIgnoreCase is called
				// on it.
				if (entity.getIs_favourite().equalsIgnoreCase(Constants.ZERO_STRING)) {
					adListingItem.ad_listing_fav_btn_single.setSelected(false);
				} else {
					adListingItem.ad_listing_fav_btn_single.setSelected(true);
				}
				adListingItem.ad_listing_single_pic_lay
						.setVisibility(View.VISIBLE);
				adListingItem.ad_listing_double_pic_lay.setVisibility(View.GONE);
				adListingItem.ad_listing_triple_pic_lay
						.setVisibility(View.GONE);
				adListingItem.ad_listing_loc_single.setText(WordUtils
						.capitalize(entity.getAd_city()));
				adListingItem.ad_listing_price_holder_single.setText(Constants.DOLLAR_SIGN
						+ entity.getAd_price());
				adListingItem.ad_listing_title_single.setText(WordUtils
						.capitalize(entity.getAd_name()));
				adListingItem.ad_listing_ad_des_single.setText(entity
						.getAd_description());
				// With no images the single image is cleared so a picture from an earlier bind of
				// this view does not remain.
				adListingItem.ad_image_single.setImageDrawable(null);
			} else if (entity.getAdImages().size() == 1) {
				if (entity.getIs_favourite().equalsIgnoreCase(Constants.ZERO_STRING)) {
					adListingItem.ad_listing_fav_btn_single.setSelected(false);
				} else {
					adListingItem.ad_listing_fav_btn_single.setSelected(true);
				}
				adListingItem.ad_listing_single_pic_lay
						.setVisibility(View.VISIBLE);
				adListingItem.ad_listing_double_pic_lay.setVisibility(View.GONE);
				adListingItem.ad_listing_triple_pic_lay
						.setVisibility(View.GONE);
				adListingItem.ad_listing_loc_single.setText(WordUtils
						.capitalize(entity.getAd_city()));
				adListingItem.ad_listing_price_holder_single.setText(Constants.DOLLAR_SIGN
						+ entity.getAd_price());
				adListingItem.ad_listing_title_single.setText(WordUtils
						.capitalize(entity.getAd_name()));
				adListingItem.ad_listing_ad_des_single.setText(entity
						.getAd_description());
				// The single-image layout loads the full image_path, unlike the multi-image
				// layouts, which use thumbnails.
				Util.setUserThumbImage(entity.getAdImages().get(0)
						.getImage_path(), adListingItem.ad_image_single,
						adListingItem.ad_listing_progress_bar_single);
			} else if (entity.getAdImages().size() == 2) {
				if (entity.getIs_favourite().equalsIgnoreCase(Constants.ZERO_STRING)) {
					adListingItem.ad_listing_fav_btn_double.setSelected(false);
				} else {
					adListingItem.ad_listing_fav_btn_double.setSelected(true);
				}
				adListingItem.ad_listing_single_pic_lay.setVisibility(View.GONE);
				adListingItem.ad_listing_double_pic_lay
						.setVisibility(View.VISIBLE);
				adListingItem.ad_listing_triple_pic_lay
						.setVisibility(View.GONE);
				adListingItem.ad_listing_loc_double.setText(WordUtils
						.capitalize(entity.getAd_city()));
				adListingItem.ad_listing_price_holder_double.setText(Constants.DOLLAR_SIGN
						+ entity.getAd_price());
				adListingItem.ad_listing_title_double.setText(WordUtils
						.capitalize(entity.getAd_name()));
				adListingItem.ad_listing_ad_des_double.setText(entity
						.getAd_description());
				// Only the first thumbnail load gets the progress bar; the second passes null.
				Util.setUserThumbImage(entity.getAdImages().get(0)
						.getImage_thumb_path(),
						adListingItem.ad_image_double_first,
						adListingItem.ad_listing_progress_bar_double);
				Util.setUserThumbImage(entity.getAdImages().get(1)
						.getImage_thumb_path(),
						adListingItem.ad_image_double_second, null);
			} else if (entity.getAdImages().size() == 3) {
				if (entity.getIs_favourite().equalsIgnoreCase(Constants.ZERO_STRING)) {
					adListingItem.ad_listing_fav_btn_triple.setSelected(false);
				} else {
					adListingItem.ad_listing_fav_btn_triple.setSelected(true);
				}
				adListingItem.ad_listing_single_pic_lay.setVisibility(View.GONE);
				adListingItem.ad_listing_double_pic_lay.setVisibility(View.GONE);
				adListingItem.ad_listing_triple_pic_lay
						.setVisibility(View.VISIBLE);
				adListingItem.ad_listing_loc_triple.setText(WordUtils
						.capitalize(entity.getAd_city()));
				adListingItem.ad_listing_price_holder_triple.setText(Constants.DOLLAR_SIGN
						+ entity.getAd_price());
				adListingItem.ad_listing_title_triple.setText(WordUtils
						.capitalize(entity.getAd_name()));
				adListingItem.ad_listing_ad_des_triple.setText(entity
						.getAd_description());
				// Image counts above three match none of these branches, so the row keeps its
				// previous layout and text.
				Util.setUserThumbImage(entity.getAdImages().get(0)
						.getImage_thumb_path(),
						adListingItem.ad_image_triple_first,
						adListingItem.ad_listing_progress_bar_triple);
				Util.setUserThumbImage(entity.getAdImages().get(1)
						.getImage_thumb_path(),
						adListingItem.ad_image_triple_second, null);
				Util.setUserThumbImage(entity.getAdImages().get(2)
						.getImage_thumb_path(),
						adListingItem.ad_image_triple_third, null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int pos;
		Ad itemAd;
		switch (v.getId()) {
		case R.id.ad_listing_fav_btn_single:
		case R.id.ad_listing_fav_btn_double:
		case R.id.ad_listing_fav_btn_triple:
			// The position comes from the tag set in bindView, not from the binder's own state.
			pos = ((Integer) v.getTag());
			// The tag is used as an index into ApplicationState's ads list, so it must be within
			// that list's range.
			itemAd = ApplicationState.getInstance().getAdByCategoryResponceModel().getAds().get(pos);
			// users cannot favourite their own ads
			if (ApplicationState.getInstance().getUser().getId().equalsIgnoreCase(itemAd.getUser().getId())) {
				this.notImplemented(cntxt.getString(R.string.fav_not_available));	
			}else{
				// The choice rests on the stored ad's flag, not on the button's selected state.
				// The mark or remove callback is expected to update that flag for the next tap.
				if (itemAd.getIs_favourite().equalsIgnoreCase(Constants.ZERO_STRING)) {
					this.onMarkFav.onMarkFav((Integer) v.getTag());	
				}else{	
					this.onMarkFav.onRemoveFav((Integer) v.getTag());
				}
			}
			
		}
	}

	/**
	 * Shows msg as a long toast centred on screen. Concatenating with an empty string turns a null
	 * msg into the text "null".
	 */
	protected void notImplemented(String msg) {
		UIHelper.showLongToastInCenter(cntxt, msg + "");
		
	}

}
