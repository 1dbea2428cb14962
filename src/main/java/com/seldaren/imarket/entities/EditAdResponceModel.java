package com.seldaren.imarket.entities;

/**
 * Wraps the updated Ad from an edit reply.
 */
public class EditAdResponceModel {
	/**
	 * Gson maps fields by exact name, so this is read from a key "Ad".
	 */
	private Ad Ad;

	public Ad getAd() {
		return Ad;
	}
}
