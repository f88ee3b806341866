/*
 * Shared state for the buying run. Eight parallel lists are filled by getCustomerInfo, so index k
 * of each describes one shipment. A single Chrome session and a wait bound to it are also shared.
 */
package com.dalraria.programs.buyer2.variables;

import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {
	public static final ArrayList<String> FULL_NAMES = new ArrayList<>();
	public static final ArrayList<String> ADDRESSES = new ArrayList<>();
	public static final ArrayList<String> ADDRESSES2 = new ArrayList<>();
	public static final ArrayList<String> CITIES = new ArrayList<>();
	public static final ArrayList<String> STATES = new ArrayList<>();
	public static final ArrayList<String> ZIPS = new ArrayList<>();
	public static final ArrayList<Integer> QUANTITIES = new ArrayList<>();
	public static final ArrayList<String> ASINS = new ArrayList<>();

	/**
	 * Loading this class launches Chrome, so the first touch of any field here opens a browser
	 * window.
	 */
	public static final WebDriver DRIVER = new ChromeDriver();
	/**
	 * This Selenium constructor takes its timeout in seconds, so each wait gives up after 20
	 * seconds.
	 */
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
	public static final String CART_LINK = "http://www.amazon.com/gp/cart/view.html/ref=gno_cart";
	
	
}
