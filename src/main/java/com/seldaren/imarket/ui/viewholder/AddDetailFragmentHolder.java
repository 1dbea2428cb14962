/*
 * Caches the views of an ad-detail screen, each found by id in the constructor and cast to its
 * declared type. Unlike the row holders it has one set of price, title, description and location
 * texts plus fav, call and email icons, a horizontal scroll view, four image views and one
 * progress bar.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyTextView;

public class AddDetailFragmentHolder extends BaseViewHolder {
    public HorizontalScrollView add_detail_imageScroll;
    public AnyTextView add_detail_price_holder,add_detail_title,add_detail_small_des,add_detail_loc,add_detail_full_des;
    public ImageView add_detail_fav_icon,add_detail_call,add_detail_email;
    /**
     * Four separate image views, single, double, triple and single_only, each looked up by its own
     * id.
     */
    public ImageView add_detail_image_single, add_detail_image_double, add_detail_image_triple, add_detail_image_single_only;
    /**
     * Only one progress bar exists alongside the four image views.
     */
    public ProgressBar ad_detail_progress_bar;

    /**
     * A missing id leaves its field null, and a widget of another type under an id throws
     * ClassCastException at the cast.
     */
    public AddDetailFragmentHolder(View view){
        add_detail_imageScroll = (HorizontalScrollView)view.findViewById(R.id.add_detail_imageScroll);
        add_detail_price_holder = (AnyTextView)view.findViewById(R.id.add_detail_price_holder);
        add_detail_fav_icon = (ImageView)view.findViewById(R.id.add_detail_fav_icon);
        add_detail_title = (AnyTextView)view.findViewById(R.id.add_detail_title);
        add_detail_small_des = (AnyTextView)view.findViewById(R.id.add_detail_small_des);
        add_detail_loc = (AnyTextView)view.findViewById(R.id.add_detail_loc);
        add_detail_full_des = (AnyTextView)view.findViewById(R.id.add_detail_full_des);
        add_detail_call = (ImageView)view.findViewById(R.id.add_detail_call);
        add_detail_email = (ImageView)view.findViewById(R.id.add_detail_email);
        add_detail_image_single = (ImageView)view.findViewById(R.id.add_detail_image_single);
        add_detail_image_double = (ImageView)view.findViewById(R.id.add_detail_image_double);
        add_detail_image_triple = (ImageView)view.findViewById(R.id.add_detail_image_triple);
        add_detail_image_single_only = (ImageView)view.findViewById(R.id.add_detail_image_single_only);
        ad_detail_progress_bar = (ProgressBar)view.findViewById(R.id.ad_detail_progress_bar);

    }
}
