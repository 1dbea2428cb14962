/*
 * Carries the five sign-up values, each written through its own setter; the class offers no way to
 * read them back.
 */
package com.seldaren.imarket.entities;

/**
 * The fields of a sign-up request.
 */
public class SignUpRequestModel {
	private String firstName, lastName, city, emailAddress, password;

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
