/*
 * Shares one Chrome browser, started when the class loads, and its wait.
 */
package com.dalraria.programs.inventorymanager.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {
	public static final WebDriver DRIVER = new ChromeDriver();
	/**
	 * Gives up after 20 seconds, throwing TimeoutException.
	 */
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
}
