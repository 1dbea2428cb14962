/*
 * Describes a category by id and name, plus a selection flag that starts false.
 */
package com.seldaren.imarket.entities;

public class Category {
	private String category_id;
	private String category_name;
	/**
	 * Package-private, so classes in this package can also read or set it directly.
	 */
	boolean isSlected;

	public Category() {

	}

	/**
	 * Sets only the name and leaves category_id null.
	 */
	public Category(String category_name) {
		this.category_name = category_name;
		this.isSlected = false;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public boolean isSlected() {
		return isSlected;
	}

	public void setSlected(boolean isSlected) {
		this.isSlected = isSlected;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
}
