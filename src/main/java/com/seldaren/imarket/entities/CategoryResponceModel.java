/*
 * Wraps a list of categories, which is null until set and is returned as the same list object.
 */
package com.seldaren.imarket.entities;

import java.util.ArrayList;

public class CategoryResponceModel {
	private ArrayList<Category> Categories;

	public ArrayList<Category> getCategories() {
		return Categories;
	}

	public void setCategories(ArrayList<Category> categories) {
		Categories = categories;
	}

}
