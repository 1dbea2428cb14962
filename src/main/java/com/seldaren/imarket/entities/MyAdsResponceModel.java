/*
 * Wraps a list of ads, which is null until set and is returned as the same list object.
 */
package com.seldaren.imarket.entities;

import java.util.ArrayList;

public class MyAdsResponceModel {
	private ArrayList<Ad> Ads;

	public ArrayList<Ad> getAds() {
		return Ads;
	}

	public void setAds(ArrayList<Ad> ads) {
		Ads = ads;
	}

}
