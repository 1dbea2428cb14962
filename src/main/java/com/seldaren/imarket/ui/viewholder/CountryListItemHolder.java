/*
 * Caches a country row's root layout, label and selection-mark image, each found by id in the
 * constructor.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.AnyTextView;

public class CountryListItemHolder extends BaseViewHolder {
    public AnyTextView countryText;
    public ImageView radioBtn;
    public LinearLayout country_main_lay;

    public CountryListItemHolder(View view){
        country_main_lay = (LinearLayout)view.findViewById(R.id.country_main_lay);
        // The radio button is an ImageView, and countryText comes from the generic id txtView
        // rather than a country-named one.
        radioBtn = (ImageView)view.findViewById(R.id.country_radio_btn);
        countryText = (AnyTextView)view.findViewById(R.id.txtView);

    }
}
