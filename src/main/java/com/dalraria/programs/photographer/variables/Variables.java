/*
 * Shared mutable run state: ASINS_COMPLETED indexes ASIN_LIST and the sorted image folders, while
 * LISTINGS_COMPLETED indexes LISTING_URLS from 2 in steps of 2.
 */
package com.dalraria.programs.photographer.variables;

import java.util.ArrayList;

public class Variables {
	
	public static ArrayList<String> ASIN_LIST = new ArrayList<String>();
	public static ArrayList<String> LISTING_URLS = new ArrayList<String>();
	public static String IMAGE_DIRECTORIES;
	public static int IMAGES_COMPLETED;
	public static int LISTINGS_COMPLETED = 2;
	public static int IMAGE_INDEX = 0;
	public static int ASINS_COMPLETED;

}
