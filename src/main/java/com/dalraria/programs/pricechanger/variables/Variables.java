package com.dalraria.programs.pricechanger.variables;

import java.util.ArrayList;

/**
 * Shared state; PRICE entries line up by index with the list getSearchTerms returns.
 */
public class Variables {

	public static ArrayList<String> SEARCH_TERMS 	= new ArrayList<String>();
	public static ArrayList<String> LISTING_SKUS 	= new ArrayList<String>();
	public static ArrayList<String> LISTING_ASINS 	= new ArrayList<String>();
	public static ArrayList<String> PRICE 			= new ArrayList<String>();
	// One price per listing, from the term or ASIN it was found under
	public static ArrayList<String> LISTING_PRICES 	= new ArrayList<String>();
	public static String TXT_FILE_PATH 				= "";
}
