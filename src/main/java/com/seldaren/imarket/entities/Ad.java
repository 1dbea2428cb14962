/*
 * Holds one classified ad as mostly text fields, along with its owner, an image list, a favourite
 * marker and a loading-item flag. Every accessor stores or returns its value as given, with no
 * checks or conversion, so numbers such as the price stay strings.
 */
package com.seldaren.imarket.entities;

import java.util.ArrayList;

public class Ad {
	/**
	 * All of these are null until their setters run, and none is checked for format.
	 */
	private String id, category_id, user_id, ad_name, created,
			ad_description, ad_phone_number, ad_email, ad_price, ad_city,
			ad_image1, ad_image2, ad_image3, ad_image4, ad_image5;
	private String favouriteId;
	/**
	 * Starts as the string "0", not a boolean, so an ad that is never marked still reads as "0".
	 */
	private String is_favourite = "0";
	public String getIs_favourite() {
		return is_favourite;
	}

	public void setIs_favourite(String is_favourite) {
		this.is_favourite = is_favourite;
	}

	private String ad_status;
	/**
	 * The field has the same name as its type. Inside this class a bare User in an expression
	 * means the field, because Java prefers a variable over a type with the same simple name.
	 */
	private User User;
	/**
	 * getAdImages returns this list object itself, so changes a caller makes to it show up in this
	 * ad. It is null until set.
	 */
	private ArrayList<AdImages> AdImages;

	public User getUser() {
		return User;
	}

	public void setUser(User user) {
		User = user;
	}

	public ArrayList<AdImages> getAdImages() {
		return AdImages;
	}

	public void setAdImages(ArrayList<AdImages> adImages) {
		AdImages = adImages;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public String getAd_description() {
		return ad_description;
	}

	public void setAd_description(String ad_description) {
		this.ad_description = ad_description;
	}

	public String getAd_phone_number() {
		return ad_phone_number;
	}

	public void setAd_phone_number(String ad_phone_number) {
		this.ad_phone_number = ad_phone_number;
	}

	public String getAd_email() {
		return ad_email;
	}

	public void setAd_email(String ad_email) {
		this.ad_email = ad_email;
	}

	public String getAd_price() {
		return ad_price;
	}

	public void setAd_price(String ad_price) {
		this.ad_price = ad_price;
	}

	public String getAd_city() {
		return ad_city;
	}

	public void setAd_city(String ad_city) {
		this.ad_city = ad_city;
	}

	public String getAd_image1() {
		return ad_image1;
	}

	public void setAd_image1(String ad_image1) {
		this.ad_image1 = ad_image1;
	}

	public String getAd_image2() {
		return ad_image2;
	}

	public void setAd_image2(String ad_image2) {
		this.ad_image2 = ad_image2;
	}

	public String getAd_image3() {
		return ad_image3;
	}

	public void setAd_image3(String ad_image3) {
		this.ad_image3 = ad_image3;
	}

	public String getAd_image4() {
		return ad_image4;
	}

	public void setAd_image4(String ad_image4) {
		this.ad_image4 = ad_image4;
	}

	public String getAd_image5() {
		return ad_image5;
	}

	public void setAd_image5(String ad_image5) {
		this.ad_image5 = ad_image5;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getAd_status() {
		return ad_status;
	}

	public void setAd_status(String ad_status) {
		this.ad_status = ad_status;
	}

	/**
	 * A boxed Boolean that starts at false. The setter only accepts a primitive, so through this
	 * API it can never become null, and isLoadingItem() can always unbox it.
	 */
	private Boolean isLoadingItem = false;

	public boolean isLoadingItem() {
		return isLoadingItem;
	}

	public void setLoadingItem(boolean isLoadingItem) {
		this.isLoadingItem = isLoadingItem;
	}

	public String getFavouriteId() {
		return favouriteId;
	}

	public void setFavouriteId(String favouriteId) {
		this.favouriteId = favouriteId;
	}
}
