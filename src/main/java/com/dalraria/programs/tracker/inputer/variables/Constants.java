package com.dalraria.programs.tracker.inputer.variables;

import com.dalraria.variables.FileReader;

import java.io.File;
import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	/**
	 * The "ORDERID:TRACKING" lines the extracter wrote to Desktop/TRACKING_NUMBERS.txt, read when
	 * the class is first used, so after the extracter has run.
	 */
	public static final ArrayList<String> CUSTOMER_ORDERS = new FileReader().getLines(
			new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/TRACKING_NUMBERS.txt"));
	/**
	 * HtmlUnit runs without a browser window.
	 */
	public static final WebDriver DRIVER = new HtmlUnitDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
}
