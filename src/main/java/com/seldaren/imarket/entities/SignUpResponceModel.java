/*
 * Wraps a single User. The field is public, so it can be read or written without the accessors.
 */
package com.seldaren.imarket.entities;

public class SignUpResponceModel {
	public User User;

	public User getUser() {
		return User;
	}

	public void setUser(User user) {
		User = user;
	}

}
