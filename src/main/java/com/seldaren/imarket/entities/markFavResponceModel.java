/*
 * Wraps a single Favourite, which is null until set.
 */
package com.seldaren.imarket.entities;

public class markFavResponceModel {
	private Favourite Favourite;

	public Favourite getFavourite() {
		return Favourite;
	}

	public void setFavourite(Favourite favourite) {
		Favourite = favourite;
	}

}
