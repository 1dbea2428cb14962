/*
 * Fills a favourites row from an Ad and reports taps on its favourite button. The number of images
 * on the ad picks one of three layouts (single, double or triple); the other two are hidden, and
 * the matching text views, images and favourite button are filled. All three favourite buttons are
 * tagged with the row position and share this binder as their click listener. onClick turns any
 * tap into onRemoveFav with that position. In this binder the favourite button is always shown
 * selected.
 */
package com.seldaren.imarket.ui.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.seldaren.imarket.R;
import com.seldaren.imarket.constants.Constants;
import com.seldaren.imarket.entities.Ad;
import com.seldaren.imarket.interfaces.OnCustomItemClick;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.AdFavoriteItemHolder;
import com.seldaren.imarket.ui.viewholder.AdListingItemHolder;
import com.seldaren.imarket.ui.viewholder.BaseViewHolder;
import com.seldaren.imarket.ui.views.Util;

import org.apache.commons.lang3.text.WordUtils;

public class AdFavoriteBinder extends ViewBinder<Ad> implements View.OnClickListener {

	private Context cntxt;
	private View.OnClickListener clickListener;
	/**
	 * Set on every bindView call, so this and adPos describe only the most recently bound row, not
	 * the row that was tapped.
	 */
	private Ad favAd;
	private int adPos;
	private OnCustomItemClick onMarkFav;
	private Boolean checkOnOff;

	public AdFavoriteBinder(Context cntxt, View.OnClickListener clickListener,
			OnCustomItemClick onMarkFav) {

		super(R.layout.ad_fav_list_view);
		this.cntxt = cntxt;
		this.clickListener = clickListener;
		this.checkOnOff = true;
		this.onMarkFav = onMarkFav;

	}

	public BaseViewHolder createViewHolder(View root) {
		return new AdListingItemHolder(root);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void bindView(Ad entity, final int position, int grpPosition,
			View view, Activity activity) {

		// A new holder is built around the passed view on each bind, which looks up its child
		// views again.
		AdFavoriteItemHolder adFavItem = new AdFavoriteItemHolder(view);
		// Scales the row's root layout through the shared ViewFactory before any content is set.
		ViewFactory.getInstance().scaleView(adFavItem.ad_favorite_main_lay);
		this.favAd = entity;
		this.adPos = position;
		// A single listener instance serves every row, so the position is stored on each button
		// for onClick to read back.
		adFavItem.ad_favorite_fav_btn_single.setTag(position);
		adFavItem.ad_favorite_fav_btn_double.setTag(position);
		adFavItem.ad_favorite_fav_btn_triple.setTag(position);
		adFavItem.ad_favorite_fav_btn_single.setOnClickListener(this);
		adFavItem.ad_favorite_fav_btn_double.setOnClickListener(this);
		adFavItem.ad_favorite_fav_btn_triple.setOnClickListener(this);
		// A null entity leaves every view in the row as it was before this call.
		if (entity != null) {
			// With no images the single layout is used, and its image is cleared so a picture set
			// on this view by an earlier bind does not stay on screen.
			if (entity.getAdImages().size() == 0) {
				adFavItem.ad_fav_single_pic_lay.setVisibility(View.VISIBLE);
				adFavItem.ad_fav_double_pic_lay.setVisibility(View.GONE);
				adFavItem.ad_fav_triple_pic_lay.setVisibility(View.GONE);
				// WordUtils.capitalize upper-cases the first letter of each whitespace-separated
				// word, so "new york" becomes "New York".
				adFavItem.ad_favorite_loc_single.setText(WordUtils
						.capitalize(entity.getAd_city()));
				// The price is joined as a string after Constants.DOLLAR_SIGN, so a price of 25
				// shows as that sign followed by 25.
				adFavItem.ad_favorite_price_holder_single.setText(Constants.DOLLAR_SIGN
						+ entity.getAd_price());
				adFavItem.ad_favorite_title_single.setText(WordUtils
						.capitalize(entity.getAd_name()));
				adFavItem.ad_favorite_ad_des_single.setText(entity
						.getAd_description());
				adFavItem.ad_favorite_fav_btn_single.setSelected(true);
				adFavItem.ad_fav_image_single.setImageDrawable(null);
			} else if (entity.getAdImages().size() == 1) {
				adFavItem.ad_fav_single_pic_lay.setVisibility(View.VISIBLE);
				adFavItem.ad_fav_double_pic_lay.setVisibility(View.GONE);
				adFavItem.ad_fav_triple_pic_lay.setVisibility(View.GONE);
				adFavItem.ad_favorite_loc_single.setText(WordUtils
						.capitalize(entity.getAd_city()));
				adFavItem.ad_favorite_price_holder_single.setText(Constants.DOLLAR_SIGN
						+ entity.getAd_price());
				adFavItem.ad_favorite_title_single.setText(WordUtils
						.capitalize(entity.getAd_name()));
				adFavItem.ad_favorite_ad_des_single.setText(entity
						.getAd_description());
				Util.setUserThumbImage(entity.getAdImages().get(0)
						.getImage_path(), adFavItem.ad_fav_image_single,
						adFavItem.ad_fav_progress_bar_single);
				adFavItem.ad_favorite_fav_btn_single.setSelected(true);
			} else if (entity.getAdImages().size() == 2) {
				adFavItem.ad_fav_single_pic_lay.setVisibility(View.GONE);
				adFavItem.ad_fav_double_pic_lay.setVisibility(View.VISIBLE);
				adFavItem.ad_fav_triple_pic_lay.setVisibility(View.GONE);
				adFavItem.ad_favorite_loc_double.setText(WordUtils
						.capitalize(entity.getAd_city()));
				adFavItem.ad_favorite_price_holder_double.setText(Constants.DOLLAR_SIGN
						+ entity.getAd_price());
				adFavItem.ad_favorite_title_double.setText(WordUtils
						.capitalize(entity.getAd_name()));
				adFavItem.ad_favorite_ad_des_double.setText(entity
						.getAd_description());
				Util.setUserThumbImage(entity.getAdImages().get(0)
						.getImage_thumb_path(),
						adFavItem.ad_fav_image_double_first,
						adFavItem.ad_fav_progress_bar_double);
				Util.setUserThumbImage(entity.getAdImages().get(1)
						.getImage_thumb_path(),
						adFavItem.ad_fav_image_double_second, null);
				adFavItem.ad_favorite_fav_btn_double.setSelected(true);
			} else if (entity.getAdImages().size() == 3) {
				adFavItem.ad_fav_single_pic_lay.setVisibility(View.GONE);
				adFavItem.ad_fav_double_pic_lay.setVisibility(View.GONE);
				adFavItem.ad_fav_triple_pic_lay.setVisibility(View.VISIBLE);
				adFavItem.ad_favorite_loc_triple.setText(WordUtils
						.capitalize(entity.getAd_city()));
				adFavItem.ad_favorite_price_holder_triple.setText(Constants.DOLLAR_SIGN
						+ entity.getAd_price());
				adFavItem.ad_favorite_title_triple.setText(WordUtils
						.capitalize(entity.getAd_name()));
				adFavItem.ad_favorite_ad_des_triple.setText(entity
						.getAd_description());
				Util.setUserThumbImage(entity.getAdImages().get(0)
						.getImage_thumb_path(),
						adFavItem.ad_fav_image_triple_first,
						adFavItem.ad_fav_progress_bar_triple);
				Util.setUserThumbImage(entity.getAdImages().get(1)
						.getImage_thumb_path(),
						adFavItem.ad_fav_image_triple_second, null);
				Util.setUserThumbImage(entity.getAdImages().get(2)
						.getImage_thumb_path(),
						adFavItem.ad_fav_image_triple_third, null);
				adFavItem.ad_favorite_fav_btn_triple.setSelected(true);
			}
			

		}
	}

	@Override
	public void onClick(View v) {
		// All three button ids share one case, and any other id does nothing. The tag is cast back
		// to the Integer position stored in bindView.
		switch (v.getId()) {
		case R.id.ad_favorite_fav_btn_single:
		case R.id.ad_favorite_fav_btn_double:
		case R.id.ad_favorite_fav_btn_triple:
			// Removal is requested whatever the button's selected state, because every row bound
			// here is treated as a favourite.
			this.onMarkFav.onRemoveFav((Integer) v.getTag());
		}
	}

}
