/*
 * Pairs a User with a list of ads. Both are null until set, and the list is returned as the same
 * object.
 */
package com.seldaren.imarket.entities;

import java.util.ArrayList;

public class UserInfoModel {
	private User User;
	private ArrayList<Ad> Ad;

	public User getUser() {
		return User;
	}

	public void setUser(User user) {
		User = user;
	}

	public ArrayList<Ad> getAd() {
		return Ad;
	}

	public void setAd(ArrayList<Ad> ad) {
		Ad = ad;
	}

}
