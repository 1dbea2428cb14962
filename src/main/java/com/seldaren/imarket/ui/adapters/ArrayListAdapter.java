/*
 * Keeps its own list of items, notifies the list view after each add, clear or removal, and leaves
 * making and filling rows to the binder.
 */
package com.seldaren.imarket.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seldaren.imarket.ui.viewbinders.ViewBinder;

import java.util.ArrayList;

/**
 * A list adapter whose rows are made and filled by a ViewBinder.
 */
public class ArrayListAdapter<T> extends BaseAdapter {

	private final Activity context;
	private final ViewBinder<T> binder;
	private final ArrayList<T> items = new ArrayList<T>();

	public ArrayListAdapter(Activity context, ViewBinder<T> binder) {
		this.context = context;
		this.binder = binder;
	}

	public void add(T item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void clearList() {
		items.clear();
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when rows before it are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A row is inflated and given a new holder as its tag only when there is nothing to
		// recycle; a recycled row keeps its holder and is bound again.
		if (view == null) {
			view = context.getLayoutInflater().inflate(binder.getLayoutResourceId(), parent, false);
			view.setTag(binder.createViewHolder(view));
		}
		// Group position is always 0, as this is a flat list.
		binder.bindView(getItem(position), position, 0, view, context);
		return view;
	}
}
