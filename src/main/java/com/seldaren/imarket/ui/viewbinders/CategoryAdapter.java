/*
 * Single-choice list adapter that shows category names for CategoryListDialog. It keeps its own
 * list of the given items in data and clears every item's selected flag when constructed. A row
 * tap clears all flags, marks the tapped category, redraws the list and passes that category to
 * the dialog. Each row's radio image shows its item's selected flag when it is drawn.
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
import com.seldaren.imarket.dialog.CategoryListDialog;
import com.seldaren.imarket.entities.Category;
import com.seldaren.imarket.ui.helpers.ViewFactory;
import com.seldaren.imarket.ui.views.AnyTextView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {
	private Context context;
	/**
	 * getCount and getView read this list, not the one given to super, so updateDataSet decides
	 * what is shown. addAll copies references, so flag changes also show in the caller's Category
	 * objects.
	 */
	private List<Category> data = new ArrayList<Category>();

	private LayoutInflater inflater;
	private CategoryListDialog dialog;

	public CategoryAdapter(Context _context, int resource,
			ArrayList<Category> objects, CategoryListDialog dialog) {
		super(_context, resource, objects);
		this.data.addAll(objects);
		this.context = _context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dialog = dialog;
		reSetSelectedValues();
	}

	/**
	 * Clears the flag on every item in data; the tap handler relies on this to keep at most one
	 * category selected.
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
	 * Replaces the shown items and redraws without resetting their selected flags, so incoming
	 * categories keep whatever state they carry.
	 */
	public void updateDataSet(List<Category> imageUrl) {
		this.data.clear();
		this.data.addAll(imageUrl);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolderItem viewHolder = null;

		final Category category = data.get(position);
		// A row is inflated and scaled only when no recycled view is given; its child views are
		// then cached in the row's tag for reuse.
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
		viewHolder.txtView.setText(category.getCategory_name());

		// The listener is set again on every call so it captures this call's position, not one
		// from an earlier use of a reused row.
		viewHolder.country_main_lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reSetSelectedValues();
				data.get(position).setSlected(true);
				notifyDataSetChanged();
				// The dialog receives the item after the flags are updated, so it gets the
				// category now marked selected.
				dialog.setCategoryItem(data.get(position));

			}
		});
		// Both states are set explicitly because a reused row may still show the previous item's
		// selection.
		if (category.isSlected()) {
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
