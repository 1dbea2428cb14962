package com.seldaren.imarket.ui.viewbinders;

import android.app.Activity;
import android.view.View;

import com.seldaren.imarket.ui.viewholder.BaseViewHolder;

/**
 * Makes and fills the rows of one list: the row layout, its holder and how an entity is shown.
 */
public abstract class ViewBinder<T> {

	private final int layoutResourceId;

	public ViewBinder(int layoutResourceId) {
		this.layoutResourceId = layoutResourceId;
	}

	public int getLayoutResourceId() {
		return layoutResourceId;
	}

	/**
	 * Called once per inflated row. bindView runs on every display, so it must set every view the
	 * row shows.
	 */
	public abstract BaseViewHolder createViewHolder(View view);

	public abstract void bindView(T entity, int position, int grpPosition, View view, Activity activity);
}
