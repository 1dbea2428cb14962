package com.seldaren.imarket.entities;

/**
 * The signed-in user as the server sends it.
 */
public class User {
	/**
	 * Starts as "0", no user's id on the server, so a guest's empty User can still be sent as a
	 * path value and compared.
	 */
	private String id = "0";
	/**
	 * There are no setters, so a guest's User has every name and address field null.
	 */
	private String user_first_name, user_last_name, user_email_address,
			user_city, user_password;

	public String getId() {
		return id;
	}

	public String getUser_first_name() {
		return user_first_name;
	}

	public String getUser_last_name() {
		return user_last_name;
	}

	public String getUser_email_address() {
		return user_email_address;
	}

	public String getUser_city() {
		return user_city;
	}

	public String getUser_password() {
		return user_password;
	}
}
