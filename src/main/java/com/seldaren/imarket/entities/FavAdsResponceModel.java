/*
 * Wraps a list of favourite ads, which is null until set.
 */
package com.seldaren.imarket.entities;

import java.util.ArrayList;

public class FavAdsResponceModel {
	private ArrayList<Ad> Ads;

	public ArrayList<Ad> getAds() {
		return Ads;
	}

	public void setAds(ArrayList<Ad> ads) {
		Ads = ads;
	}

}
