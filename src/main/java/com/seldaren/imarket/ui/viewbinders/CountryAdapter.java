/*
 * Adapter for CountryListDialog that shows country names with a single selectable radio marker.
 * The constructor copies the given countries into data and unsets every selected flag on them.
 * Tapping a row resets all flags, selects that country, refreshes the list and calls the dialog's
 * setCountyItem with it. getView sets the radio image from each country's flag.
 */
package com.seldaren.imarket.ui.viewbinders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldaren.imarket.R;
import com.seldaren.imarket.dialog.CountryListDialog;
import com.seldaren.imarket.entities.Country;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.views.AnyTextView;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends ArrayAdapter<Country> {
	private Context context;
	/**
	 * Separate from the list given to the ArrayAdapter superclass; getCount and getView use this
	 * list, which updateDataSet replaces.
	 */
	private List<Country> data = new ArrayList<Country>();

	private LayoutInflater inflater;
	private CountryListDialog dialog;

	public CountryAdapter(Context _context, int resource,
			List<Country> objects, CountryListDialog dialog) {
		super(_context, resource, objects);
		this.data.addAll(objects);
		this.context = _context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dialog = dialog;
		reSetSelectedValues();
	}

	/**
	 * Unsets every country in data, so that after a tap exactly the tapped one stays selected.
	 */
	private void reSetSelectedValues() {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSlected(false);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Swaps in new countries and redraws but keeps their existing selected flags, unlike the
	 * constructor.
	 */
	public void updateDataSet(List<Country> imageUrl) {
		this.data.clear();
		this.data.addAll(imageUrl);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolderItem viewHolder = null;

		final Country country = data.get(position);
		// The row is inflated and scaled once; after that its child views come from the holder
		// stored in the tag.
		if (row == null) {
			viewHolder = new ViewHolderItem();
			row = inflater.inflate(R.layout.country_list_item, null);
			ViewFactory.getInstance().scaleView(row);
			viewHolder.country_main_lay = (LinearLayout) row
					.findViewById(R.id.country_main_lay);
			viewHolder.country_radio_btn = (ImageView) row
					.findViewById(R.id.country_radio_btn);
			viewHolder.txtView = (AnyTextView) row.findViewById(R.id.txtView);

			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) row.getTag();
		}
		viewHolder.txtView.setText(country.getCountry_name());

		// The listener is rebuilt on every call so the click uses the position being drawn now,
		// even on a recycled row.
		viewHolder.country_main_lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reSetSelectedValues();
				data.get(position).setSlected(true);
				notifyDataSetChanged();
				dialog.setCountyItem(data.get(position));

			}
		});
		// Set in both branches so a recycled row never keeps another country's selected look.
		if (country.isSlected()) {
			viewHolder.country_radio_btn.setSelected(true);
		} else {
			viewHolder.country_radio_btn.setSelected(false);
		}
		return row;
	}

	static class ViewHolderItem {
		LinearLayout country_main_lay;
		ImageView country_radio_btn;
		AnyTextView txtView;
	}

}
