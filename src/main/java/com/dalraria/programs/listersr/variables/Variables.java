/*
 * Static state shared by every task: the browser and its wait, the input lists, and counters that
 * say which entry the tasks work on next.
 */
package com.dalraria.programs.listersr.variables;

import java.io.File;
import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Variables {
	
	//################## Main ##################
		public static WebDriver DRIVER;
		/**
		 * Built around DRIVER, so it must be created after the driver.
		 */
		public static WebDriverWait WAIT;
		
		/**
		 * Set when the class loads, not when the run starts.
		 */
		public static long START_TIME = System.currentTimeMillis();
	//##################
	
	
	//################## Navigation ##################
		public static ArrayList<String> ALL_ASINS;
		public static ArrayList<String> ALL_COLORS;
		
		/**
		 * Must be set before FileInformation.getAllColors reads it.
		 */
		public static String IMAGE_DIRECTORIES = null;
	//##################
		
		
	//################## Sizes ##################
		public static ArrayList<String> ALL_UPCS;
		
		public static ArrayList<String> ALL_SIZES;
		public static ArrayList<String> ALL_QUANTITES;
	//##################
		
	//################## Misc. ##################
		public static int LISTINGS_COMPLETED = 0;
		public static int COLORS_COMPLETED = 0;
		public static int UPCS_COMPLETED = 0;
		public static int SIZES_COMPLETED = 0;
		public static int QUANTITES_COMPLETED = 0;
		
		public static int TOTAL_LISTINGS_COMPLETED;
		public static int LISTINGS_TO_DO;
		
		/**
		 * Kept as a File so the UPC list can be written back to it.
		 */
		public static File UPC_FILE = null;
	//##################
}
