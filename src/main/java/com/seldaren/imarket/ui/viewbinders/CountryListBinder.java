/*
 * Fills a country_list_item row with a Country's name. bindView wraps the given view in a new
 * CountryListItemHolder, scales its main layout through ViewFactory and then sets the text. A null
 * entity leaves the text unchanged.
 */
package com.seldaren.imarket.ui.viewbinders;

import android.app.Activity;
import android.view.View;

import com.seldaren.imarket.R;
import com.seldaren.imarket.entities.Country;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.viewholder.BaseViewHolder;
import com.seldaren.imarket.ui.viewholder.CountryListItemHolder;

import java.util.ArrayList;
import java.util.List;

public class CountryListBinder extends ViewBinder<Country> { 
	
	private List<Boolean> check;

	public CountryListBinder() { 
		super(R.layout.country_list_item);
		this.check = new ArrayList<Boolean>();
	}

	public BaseViewHolder createViewHolder(View root) {
		return new CountryListItemHolder(root);
	}

	@Override
	public void bindView(Country entity, int position,int grpPosition,  View view,
			Activity activity) {
		// A new holder is built from the passed view on every bind, instead of using the one
		// returned by createViewHolder.
		final CountryListItemHolder itemCountry = new CountryListItemHolder(view);
		ViewFactory.getInstance().scaleView(itemCountry.country_main_lay);
		if (entity != null) {
			itemCountry.countryText.setText(entity.getCountry_name());
		}
	}

}
