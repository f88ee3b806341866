/*
 * Holds the ranker's shared settings, all built once when the class first loads: a headless
 * HtmlUnit driver with a 20-second wait, the rank limit read from the ranker settings and the ASIN
 * list from the first Ranker file.
 */
package com.dalraria.programs.ranker.variables;

import com.dalraria.programs.ranker.helper.FileAssistant;
import com.dalraria.variables.FileReader;
import com.dalraria.variables.SettingsReader;

import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	public static final WebDriver DRIVER 				= new HtmlUnitDriver();
	public static final WebDriverWait WAIT 				= new WebDriverWait(DRIVER,20);
	/**
	 * A setting that is not a whole number makes Integer.valueOf throw, and class loading fails.
	 */
	public static final int RANK_LIMIT 					= Integer.valueOf(new SettingsReader().getRankerSettings());
	public static final ArrayList<String> ASINS 		= new FileAssistant().readFile(new FileReader().getFirstFile("Ranker"));
}
