/*
 * Keeps the ListView of the user's ads, found once by id in the given root view.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ListView;

import com.seldaren.imarket.R;

public class MyAdsFragmentHolder extends BaseViewHolder {
    public ListView my_ads_list;

    public MyAdsFragmentHolder(View view) {

        my_ads_list = (ListView) view.findViewById(R.id.my_ads_list);
    }
}
