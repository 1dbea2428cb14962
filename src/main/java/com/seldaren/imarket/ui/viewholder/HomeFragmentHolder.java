/*
 * Caches the home screen's six RelativeLayout entries, found by id in the given root view, so
 * screen code can attach listeners or change them without repeated lookups.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.seldaren.imarket.R;

public class HomeFragmentHolder extends BaseViewHolder {

    public RelativeLayout home_ad_listing;
    public RelativeLayout home_post_add;
    public RelativeLayout home_my_add;
    public RelativeLayout home_fav;
    public RelativeLayout home_profile;
    public RelativeLayout home_settings;

    /**
     * Each lookup casts to RelativeLayout, so a layout that declares one of these ids on another
     * widget type fails here with ClassCastException.
     */
    public HomeFragmentHolder(View view) {
        home_ad_listing = (RelativeLayout) view.findViewById(R.id.home_ad_listing);
        home_post_add = (RelativeLayout) view.findViewById(R.id.home_post_add);
        home_my_add = (RelativeLayout) view.findViewById(R.id.home_my_add);
        home_fav = (RelativeLayout) view.findViewById(R.id.home_fav);
        home_profile = (RelativeLayout) view.findViewById(R.id.home_profile);
        home_settings = (RelativeLayout) view.findViewById(R.id.home_settings);
    }
}
