/*
 * Holds the shared order data as parallel lists, where index i of every list belongs to the same
 * order line, plus one browser session and its wait that every step reuses.
 */
package com.dalraria.programs.buyer.variables;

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
     * Created when the class is first initialised, so touching any list or the driver starts a
     * Chrome window.
     */
    public static final WebDriver DRIVER = new ChromeDriver();
    /**
     * Waits of up to 20 seconds on DRIVER.
     */
    public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
    public static final String CART_LINK = "http://www.amazon.com/gp/cart/view.html/ref=gno_cart";

}
