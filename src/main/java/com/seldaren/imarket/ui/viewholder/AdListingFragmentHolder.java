/*
 * Looks up the ListView with id ad_listing_list in the given view once and keeps it in a public
 * field.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ListView;

import com.seldaren.imarket.R;

public class AdListingFragmentHolder extends BaseViewHolder {
    public ListView ad_listing_list;

    public AdListingFragmentHolder(View view){
        ad_listing_list = (ListView)view.findViewById(R.id.ad_listing_list);
    }
}
