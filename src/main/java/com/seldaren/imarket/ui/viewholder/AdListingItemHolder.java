/*
 * Caches the child views of one ad-listing row, each found once by id in the constructor and cast
 * to its declared widget type. Three parallel sets, single, double and triple, each hold price,
 * title, location and description texts plus a fav-button image, and differ in image views: one,
 * two and three. A widget of another type under an id makes the cast throw ClassCastException, and
 * a missing id leaves that field null. My_AdsBinder.createViewHolder returns an instance of this
 * class.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyTextView;

public class AdListingItemHolder extends BaseViewHolder {
    /**
     * Root row layout, separate from the three per-set picture containers.
     */
    public LinearLayout ad_listing_main_lay;
    public AnyTextView ad_listing_price_holder_single,ad_listing_title_single,ad_listing_loc_single,ad_listing_ad_des_single;
    public ImageView ad_listing_fav_btn_single;

    public AnyTextView ad_listing_price_holder_double,ad_listing_title_double,ad_listing_loc_double,ad_listing_ad_des_double;
    public ImageView ad_listing_fav_btn_double;

    public AnyTextView ad_listing_price_holder_triple,ad_listing_title_triple,ad_listing_loc_triple,ad_listing_ad_des_triple;
    public ImageView ad_listing_fav_btn_triple;

    /**
     * A single progress bar per set rather than one per image view.
     */
    public ProgressBar ad_listing_progress_bar_single, ad_listing_progress_bar_double, ad_listing_progress_bar_triple;
    /**
     * These image fields drop the listing prefix the other fields carry, but each still matches
     * its id exactly, e.g. ad_image_double_second reads R.id.ad_image_double_second.
     */
    public ImageView ad_image_single, ad_image_double_first, ad_image_double_second, ad_image_triple_first, ad_image_triple_second, ad_image_triple_third;
    public RelativeLayout ad_listing_single_pic_lay, ad_listing_double_pic_lay, ad_listing_triple_pic_lay;

    /**
     * Every field is assigned here from the given row view and nowhere else in this class, so the
     * holder reflects only the view it was built with.
     */
    public AdListingItemHolder(View view){
        ad_listing_main_lay = (LinearLayout)view.findViewById(R.id.ad_listing_main_lay);
        ad_listing_price_holder_single = (AnyTextView)view.findViewById(R.id.ad_listing_price_holder_single);
        ad_listing_fav_btn_single = (ImageView)view.findViewById(R.id.ad_listing_fav_btn_single);
        ad_listing_title_single = (AnyTextView)view.findViewById(R.id.ad_listing_title_single);
        ad_listing_loc_single = (AnyTextView)view.findViewById(R.id.ad_listing_loc_single);
        ad_listing_ad_des_single = (AnyTextView)view.findViewById(R.id.ad_listing_ad_des_single);

        ad_listing_price_holder_double = (AnyTextView)view.findViewById(R.id.ad_listing_price_holder_double);
        ad_listing_fav_btn_double = (ImageView)view.findViewById(R.id.ad_listing_fav_btn_double);
        ad_listing_title_double = (AnyTextView)view.findViewById(R.id.ad_listing_title_double);
        ad_listing_loc_double = (AnyTextView)view.findViewById(R.id.ad_listing_loc_double);
        ad_listing_ad_des_double = (AnyTextView)view.findViewById(R.id.ad_listing_ad_des_double);

        ad_listing_price_holder_triple = (AnyTextView)view.findViewById(R.id.ad_listing_price_holder_triple);
        ad_listing_fav_btn_triple = (ImageView)view.findViewById(R.id.ad_listing_fav_btn_triple);
        ad_listing_title_triple = (AnyTextView)view.findViewById(R.id.ad_listing_title_triple);
        ad_listing_loc_triple = (AnyTextView)view.findViewById(R.id.ad_listing_loc_triple);
        ad_listing_ad_des_triple = (AnyTextView)view.findViewById(R.id.ad_listing_ad_des_triple);

        ad_listing_progress_bar_single = (ProgressBar)view.findViewById(R.id.ad_listing_progress_bar_single);
        ad_listing_progress_bar_double = (ProgressBar)view.findViewById(R.id.ad_listing_progress_bar_double);
        ad_listing_progress_bar_triple = (ProgressBar)view.findViewById(R.id.ad_listing_progress_bar_triple);
        ad_listing_single_pic_lay = (RelativeLayout)view.findViewById(R.id.ad_listing_single_pic_lay);
        ad_listing_double_pic_lay = (RelativeLayout)view.findViewById(R.id.ad_listing_double_pic_lay);
        ad_listing_triple_pic_lay = (RelativeLayout)view.findViewById(R.id.ad_listing_triple_pic_lay);
        ad_image_single = (ImageView)view.findViewById(R.id.ad_image_single);
        ad_image_double_first = (ImageView)view.findViewById(R.id.ad_image_double_first);
        ad_image_double_second = (ImageView)view.findViewById(R.id.ad_image_double_second);
        ad_image_triple_first = (ImageView)view.findViewById(R.id.ad_image_triple_first);
        ad_image_triple_second = (ImageView)view.findViewById(R.id.ad_image_triple_second);
        ad_image_triple_third = (ImageView)view.findViewById(R.id.ad_image_triple_third);

    }
}
