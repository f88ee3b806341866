/*
 * Run state shared by all tasks; both ASIN lists stay null until AmazonLister loads them.
 */
package com.dalraria.programs.lister.variables;

import java.util.ArrayList;

public class Variables {
	
	public static int completedListings = 0;
	public static ArrayList<String> ALL_ASINS = null;
	public static ArrayList<String> BANNED_ASINS = null;
	
}
