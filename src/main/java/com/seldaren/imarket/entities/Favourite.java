package com.seldaren.imarket.entities;

/**
 * A favourite record; its id is what removing the favourite sends.
 */
public class Favourite {
	private String id;

	/**
	 * There is no setter, so this stays null until filled from a reply.
	 */
	public String getId() {
		return id;
	}
}
