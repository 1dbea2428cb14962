/*
 * Looks up the ListView with id ad_favorite_list in the given view once and keeps it in a public
 * field.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.ListView;

import com.seldaren.imarket.R;

public class AdFavoriteFragmentHolder extends BaseViewHolder {
    public ListView ad_favorite_list;

    public AdFavoriteFragmentHolder(View view){
        ad_favorite_list = (ListView)view.findViewById(R.id.ad_favorite_list);
    }
}
