/*
 * Keeps eight category tiles as RelativeLayout fields, each found by its own id in the
 * constructor.
 */
package com.seldaren.imarket.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.seldaren.imarket.R;

/**
 * here are the views used in category screen.
 */
public class CategoryFragmentHolder extends BaseViewHolder {
    /**
     * One field per category, named after its view id, e.g. category_books holds
     * R.id.category_books.
     */
    public RelativeLayout category_general,category_mobile,category_electronics,category_vehicles,category_home,category_kids,category_fashion,category_books;

    /**
     * Every lookup casts to RelativeLayout, so each category id in the layout must be that type or
     * construction throws.
     */
    public CategoryFragmentHolder(View view){
        category_general = (RelativeLayout)view.findViewById(R.id.category_general);
        category_mobile = (RelativeLayout)view.findViewById(R.id.category_mobile);
        category_electronics = (RelativeLayout)view.findViewById(R.id.category_electronics);
        category_vehicles = (RelativeLayout)view.findViewById(R.id.category_vehicles);
        category_home = (RelativeLayout)view.findViewById(R.id.category_home);
        category_kids = (RelativeLayout)view.findViewById(R.id.category_kids);
        category_fashion = (RelativeLayout)view.findViewById(R.id.category_fashion);
        category_books = (RelativeLayout)view.findViewById(R.id.category_books);
    }
}
