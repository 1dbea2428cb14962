/*
 * Describes a country by id, name and code, plus a selection flag. The fields are package-private,
 * and id can only be set through the three-argument constructor.
 */
package com.seldaren.imarket.entities;

public class Country {
	String id;
	String country_name;
	String country_code;
	boolean isSlected;

	public Country() {

	}

	public Country(String id, String country_name, String country_code) {
		this.id = id;
		this.country_name = country_name;
		this.country_code = country_code;
		this.isSlected = false;
	}

	public String getCountry_code() {
		return country_code;
	}

	public String getCountry_name() {
		return country_name;
	}

	public String getId() {
		return id;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	/**
	 * Joins the name and code with no separator. For name "X" and code "Y" it returns "XY", and a
	 * null field shows up as "null".
	 */
	@Override
	public String toString() {
		return country_name + country_code;

	}

	public boolean isSlected() {
		return isSlected;
	}

	public void setSlected(boolean isSlected) {
		this.isSlected = isSlected;
	}
}
