package com.dalraria.programs.listervariations.variables;

import java.io.File;
import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

/*
 * All variable definitions sit here, no real need for any descriptions 
 * because the attribute names explain themselves.
 */

public class Variables {

	//All permanent variables
	public static String IMAGE_DIRECTORIES = null;
	/**
	 * Lists and paths stay null until a program assigns them; reading them earlier throws
	 * NullPointerException.
	 */
	public static ArrayList<String> ALL_ASINS = null; 
	public static ArrayList<String> ALL_COLORS = null;
	public static ArrayList<String> ALL_UPCS = null;
	public static ArrayList<String> ALL_SIZES = null;
	public static ArrayList<String> ALL_QUANTITES = null;
	/**
	 * Used as an index into the image folder listing when colors are read.
	 */
	public static int LISTINGS_COMPLETED = 0;
	public static int COLORS_COMPLETED = 0;
	public static int UPCS_COMPLETED = 0;
	public static int SIZES_COMPLETED = 0;
	public static int QUANTITES_COMPLETED = 0;	
	public static int LISTINGS_TO_DO = 0;
	public static int ASIN_COLOR_COUNT = 0;
	public static File UPC_FILE = null;
	
	//Browser variables
	public static WebDriver DRIVER = null;
	public static WebDriverWait WAIT = null;
}
