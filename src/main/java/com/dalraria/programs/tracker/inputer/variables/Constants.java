package com.dalraria.programs.tracker.inputer.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	/**
	 * The "ORDERID:TRACKING" lines the extracter wrote to Desktop/TRACKING_NUMBERS.txt, read when
	 * the class is first used, so after the extracter has run.
	 */
	public static final ArrayList<String> CUSTOMER_ORDERS = getCustomerOrders();
	public static final WebDriver DRIVER = new HtmlUnitDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);

	private static ArrayList<String> getCustomerOrders() {
		ArrayList<String> orders = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/TRACKING_NUMBERS.txt")));
			String line = null;
			while((line = reader.readLine()) != null) {
				orders.add(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return orders;
	}
}
