/*
 * Pairs a list of ads with the category they came from. Both are null until set, and getAds
 * returns the stored list itself.
 */
package com.seldaren.imarket.entities;

import java.util.ArrayList;

public class AdByCategoryResponceModel {
	private ArrayList<Ad> Ads;
	private Category Category;

	public ArrayList<Ad> getAds() {
		return Ads;
	}

	public void setAds(ArrayList<Ad> ads) {
		Ads = ads;
	}

	public Category getCategory() {
		return Category;
	}

	public void setCategory(Category category) {
		Category = category;
	}
}
