/*
 * Shared lists linking search terms to listings; entries at one index in LISTING_SKUS,
 * LISTING_ASINS and QUANTITIES describe the same listing.
 */
package com.dalraria.programs.inventorymanager.variables;

import java.util.ArrayList;

public class Variables {

	/**
	 * Index i holds the quantity for search term i.
	 */
	public static ArrayList<String> QUANTITY_OPTIONS = new ArrayList<String>();

	// These are brought in from the read file
	public static ArrayList<String> SEARCH_TERMS = new ArrayList<String>();

	public static ArrayList<String> QUANTITIES = new ArrayList<String>();

	public static ArrayList<String> LISTING_SKUS = new ArrayList<String>();

	public static ArrayList<String> LISTING_ASINS = new ArrayList<String>();
}
