package com.dalraria.programs.feedbackfighter.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Holds one shared browser driver and a wait bound to it, both created when the class is first
 * loaded.
 */
public class Constants {
	
	public static final WebDriver DRIVER = new ChromeDriver();
	/**
	 * Waits give up after 20 seconds.
	 */
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);

}
