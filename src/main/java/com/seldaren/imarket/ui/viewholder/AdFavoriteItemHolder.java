/*
 * Caches the child views of one favorite-ad row so a binder can fill them without repeated
 * lookups. The constructor runs findViewById once per field on the given view and casts each
 * result to its declared type, so a widget of another type under an id throws ClassCastException,
 * while an id the layout lacks leaves its field null. Fields come in single, double and triple
 * sets, each with price, title, location and description texts plus a fav-button image, and the
 * image views split the same way: one in the single set, two in the double, three in the triple.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyTextView;

public class AdFavoriteItemHolder extends BaseViewHolder {
    public LinearLayout ad_favorite_main_lay;
    public AnyTextView ad_favorite_price_holder_single,ad_favorite_title_single,ad_favorite_loc_single,ad_favorite_ad_des_single;
    public ImageView ad_favorite_fav_btn_single;

    public AnyTextView ad_favorite_price_holder_double,ad_favorite_title_double,ad_favorite_loc_double,ad_favorite_ad_des_double;
    public ImageView ad_favorite_fav_btn_double;

    public AnyTextView ad_favorite_price_holder_triple,ad_favorite_title_triple,ad_favorite_loc_triple,ad_favorite_ad_des_triple;
    public ImageView ad_favorite_fav_btn_triple;

    /**
     * One progress bar per set, not one per image view.
     */
    public ProgressBar ad_fav_progress_bar_single, ad_fav_progress_bar_double, ad_fav_progress_bar_triple;
    public ImageView ad_fav_image_single, ad_fav_image_double_first, ad_fav_image_double_second, ad_fav_image_triple_first, ad_fav_image_triple_second, ad_fav_image_triple_third;
    /**
     * Picture containers, one per set, each found by its own id like the other fields.
     */
    public RelativeLayout ad_fav_single_pic_lay, ad_fav_double_pic_lay, ad_fav_triple_pic_lay;

    /**
     * Each lookup is independent and searches the view's hierarchy by id, so the order of these
     * assignments does not matter; nothing in this class reassigns the fields afterward.
     */
    public AdFavoriteItemHolder(View view){
        ad_favorite_main_lay = (LinearLayout)view.findViewById(R.id.ad_favorite_main_lay);
        ad_favorite_price_holder_single = (AnyTextView)view.findViewById(R.id.ad_favorite_price_holder_single);
        ad_favorite_fav_btn_single = (ImageView)view.findViewById(R.id.ad_favorite_fav_btn_single);
        ad_favorite_title_single = (AnyTextView)view.findViewById(R.id.ad_favorite_title_single);
        ad_favorite_loc_single = (AnyTextView)view.findViewById(R.id.ad_favorite_loc_single);
        ad_favorite_ad_des_single = (AnyTextView)view.findViewById(R.id.ad_favorite_ad_des_single);

        ad_favorite_price_holder_double = (AnyTextView)view.findViewById(R.id.ad_favorite_price_holder_double);
        ad_favorite_fav_btn_double = (ImageView)view.findViewById(R.id.ad_favorite_fav_btn_double);
        ad_favorite_title_double = (AnyTextView)view.findViewById(R.id.ad_favorite_title_double);
        ad_favorite_loc_double = (AnyTextView)view.findViewById(R.id.ad_favorite_loc_double);
        ad_favorite_ad_des_double = (AnyTextView)view.findViewById(R.id.ad_favorite_ad_des_double);

        ad_favorite_price_holder_triple = (AnyTextView)view.findViewById(R.id.ad_favorite_price_holder_triple);
        ad_favorite_fav_btn_triple = (ImageView)view.findViewById(R.id.ad_favorite_fav_btn_triple);
        ad_favorite_title_triple = (AnyTextView)view.findViewById(R.id.ad_favorite_title_triple);
        ad_favorite_loc_triple = (AnyTextView)view.findViewById(R.id.ad_favorite_loc_triple);
        ad_favorite_ad_des_triple = (AnyTextView)view.findViewById(R.id.ad_favorite_ad_des_triple);

        ad_fav_progress_bar_single = (ProgressBar)view.findViewById(R.id.ad_fav_progress_bar_single);
        ad_fav_progress_bar_double = (ProgressBar)view.findViewById(R.id.ad_fav_progress_bar_double);
        ad_fav_progress_bar_triple = (ProgressBar)view.findViewById(R.id.ad_fav_progress_bar_triple);
        ad_fav_image_single = (ImageView)view.findViewById(R.id.ad_fav_image_single);
        ad_fav_image_double_first = (ImageView)view.findViewById(R.id.ad_fav_image_double_first);
        ad_fav_image_double_second = (ImageView)view.findViewById(R.id.ad_fav_image_double_second);
        ad_fav_image_triple_first = (ImageView)view.findViewById(R.id.ad_fav_image_triple_first);
        ad_fav_image_triple_second = (ImageView)view.findViewById(R.id.ad_fav_image_triple_second);
        ad_fav_image_triple_third = (ImageView)view.findViewById(R.id.ad_fav_image_triple_third);
        ad_fav_single_pic_lay = (RelativeLayout)view.findViewById(R.id.ad_fav_single_pic_lay);
        ad_fav_double_pic_lay = (RelativeLayout)view.findViewById(R.id.ad_fav_double_pic_lay);
        ad_fav_triple_pic_lay = (RelativeLayout)view.findViewById(R.id.ad_fav_triple_pic_lay);
    }
}
