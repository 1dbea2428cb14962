/*
 * Callbacks through which list rows report favourite and ad actions by position.
 */
package com.seldaren.imarket.interfaces;

public interface OnCustomItemClick {
	public void onMarkFav(int pos);
	public void onRemoveFav(int pos);
	public void onRemoveAd(int pos);
}
