/*
 * Opens one Chrome browser when the class is first used, with a 20-second wait that every
 * Messanger task shares.
 */
package com.dalraria.programs.messanger.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	public static final WebDriver DRIVER = new ChromeDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);

}
