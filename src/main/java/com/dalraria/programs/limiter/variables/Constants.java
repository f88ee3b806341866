/*
 * Holds one Chrome browser session, started when the class loads, and a wait that polls that
 * session for up to 20 seconds.
 */
package com.dalraria.programs.limiter.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	public final static WebDriver DRIVER = new ChromeDriver();
	public final static WebDriverWait WAIT = new WebDriverWait(DRIVER,20);

}
