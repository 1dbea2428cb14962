/*
 * Gives a single holder, made on first use, whose country list is returned as the same object each
 * time, so a change made by one caller is seen by all.
 */
package com.seldaren.imarket.utils;

import com.seldaren.imarket.entities.Country;

import java.util.ArrayList;

/**
 * Holds the country list that CountryListDialog shows.
 */
public class DataHandler {

	private static DataHandler instance;

	private ArrayList<Country> countries = new ArrayList<Country>();

	public static DataHandler getInstance() {
		if (instance == null) {
			instance = new DataHandler();
		}
		return instance;
	}

	public ArrayList<Country> getCountries() {
		return countries;
	}
}
