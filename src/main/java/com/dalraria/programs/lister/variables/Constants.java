/*
 * One shared Chrome session, started when the class loads, with a 20-second wait, plus the
 * quantity typed into every offer.
 */
package com.dalraria.programs.lister.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {
	
	public final static WebDriver DRIVER = new ChromeDriver();
	public final static WebDriverWait WAIT = new WebDriverWait(DRIVER,20);
	public final static String QUANTITY = "1000";
}
