/*
 * Binds the widgets of one row in the user's ads list. The row holds three parallel groups of
 * views, suffixed single, double and triple, which carry one, two or three image views. Each group
 * also has its own price, delete button, title, location, short description and progress bar. All
 * groups are looked up from the same row view, so the row layout must declare every id. Nothing
 * here changes visibility, so the code that fills the row decides which group is shown.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyTextView;

public class MyAdsItemHolder extends BaseViewHolder {

    /**
     * Root containers of the three variants. The widgets below with the same suffix are looked up
     * from the row as a whole, not from inside these containers.
     */
    public RelativeLayout add_single_main_lay_single;
    public RelativeLayout add_single_main_lay_double;
    public RelativeLayout add_single_main_lay_triple;


    /**
     * Enclosing container of the row, bound separately from the three variant roots.
     */
    public LinearLayout my_ads_main_lay;
    public AnyTextView my_ads_price_holder_single;
    public ImageView my_ads_delete_ad_single;
    public AnyTextView my_ad_title_single;
    public AnyTextView my_ad_loc_single;
    public AnyTextView my_ad_small_des_single;
    public ImageView add_image_single;
    public ProgressBar progress_bar_single;

    public AnyTextView my_ads_price_holder_double;
    public ImageView my_ads_delete_ad_double;
    public AnyTextView my_ad_title_double;
    public AnyTextView my_ad_loc_double;
    public AnyTextView my_ad_small_des_double;
    public ImageView add_image_double_first;
    public ImageView add_image_double_second;
    public ProgressBar progress_bar_double;

    public AnyTextView my_ads_price_holder_triple;
    public ImageView my_ads_delete_ad_triple;
    public AnyTextView my_ad_title_triple;
    public AnyTextView my_ad_loc_triple;
    public AnyTextView my_ad_small_des_triple;
    public ImageView add_image_triple_first;
    public ImageView add_image_triple_second;
    public ImageView add_image_triple_third;
    public ProgressBar progress_bar_triple;

    /**
     * Each lookup is independent and searches the whole row view, so the order of these
     * assignments carries no meaning. A missing id yields a null field rather than an error, so
     * code that uses a variant's widgets should touch only groups present in the inflated layout.
     */
    public MyAdsItemHolder(View view) {

        add_single_main_lay_single = (RelativeLayout) view.findViewById(R.id.add_single_main_lay_single);
        add_single_main_lay_double = (RelativeLayout) view.findViewById(R.id.add_single_main_lay_double);
        add_single_main_lay_triple = (RelativeLayout) view.findViewById(R.id.add_single_main_lay_triple);

        my_ads_main_lay = (LinearLayout) view.findViewById(R.id.my_ads_main_lay);

        my_ads_price_holder_single = (AnyTextView) view.findViewById(R.id.my_ads_price_holder_single);
        my_ads_delete_ad_single = (ImageView) view.findViewById(R.id.my_ads_delete_ad_single);
        my_ad_title_single = (AnyTextView) view.findViewById(R.id.my_ad_title_single);
        my_ad_loc_single = (AnyTextView) view.findViewById(R.id.my_ad_loc_single);
        my_ad_small_des_single = (AnyTextView) view.findViewById(R.id.my_ad_small_des_single);
        add_image_single = (ImageView) view.findViewById(R.id.add_image_single);
        progress_bar_single = (ProgressBar) view.findViewById(R.id.progress_bar_single);

        my_ads_price_holder_double = (AnyTextView) view.findViewById(R.id.my_ads_price_holder_double);
        my_ads_delete_ad_double = (ImageView) view.findViewById(R.id.my_ads_delete_ad_double);
        my_ad_title_double = (AnyTextView) view.findViewById(R.id.my_ad_title_double);
        my_ad_loc_double = (AnyTextView) view.findViewById(R.id.my_ad_loc_double);
        my_ad_small_des_double = (AnyTextView) view.findViewById(R.id.my_ad_small_des_double);
        add_image_double_first = (ImageView) view.findViewById(R.id.add_image_double_first);
        add_image_double_second = (ImageView) view.findViewById(R.id.add_image_double_second);
        progress_bar_double = (ProgressBar) view.findViewById(R.id.progress_bar_double);

        my_ads_price_holder_triple = (AnyTextView) view.findViewById(R.id.my_ads_price_holder_triple);
        my_ads_delete_ad_triple = (ImageView) view.findViewById(R.id.my_ads_delete_ad_triple);
        my_ad_title_triple = (AnyTextView) view.findViewById(R.id.my_ad_title_triple);
        my_ad_loc_triple = (AnyTextView) view.findViewById(R.id.my_ad_loc_triple);
        my_ad_small_des_triple = (AnyTextView) view.findViewById(R.id.my_ad_small_des_triple);
        add_image_triple_first = (ImageView) view.findViewById(R.id.add_image_triple_first);
        add_image_triple_second = (ImageView) view.findViewById(R.id.add_image_triple_second);
        add_image_triple_third = (ImageView) view.findViewById(R.id.add_image_triple_third);
        progress_bar_triple = (ProgressBar) view.findViewById(R.id.progress_bar_triple);

    }
}
