/*
 * Shared lists that FileHelper fills in step, so index i of each list comes from the same line;
 * the prices are kept as text.
 */
package com.dalraria.programs.limiter.variables;

import java.util.ArrayList;

public class Variables {

	public static ArrayList<String> SEARCH_TERMS = new ArrayList<String>();
	public static int SEARCH_TERMS_DONE = 0;
	public static ArrayList<String> MIN_PRICE = new ArrayList<String>();
	public static ArrayList<String> MAX_PRICE = new ArrayList<String>();
	
}
