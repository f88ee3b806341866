/*
 * Static setup runs in declaration order: the slip is parsed and names are read first, then a
 * headless HtmlUnit browser and its 20-second wait are created.
 */
package com.dalraria.programs.tracker.extracter.variables;

import com.dalraria.programs.tracker.extracter.helper.FileInformation;

import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	public static final FileInformation FILE_INFORMATION = new FileInformation();
	/**
	 * This must stay below FILE_INFORMATION, or the field would still be null here and class setup
	 * would fail.
	 */
	public static final ArrayList<String> CUSTOMER_NAMES = FILE_INFORMATION.getFullNames();
	public static final WebDriver DRIVER = new HtmlUnitDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
	
}
