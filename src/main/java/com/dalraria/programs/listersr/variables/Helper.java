package com.dalraria.programs.listersr.variables;

import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Waits shared by the Lister Sr's tasks. Variables.DRIVER and WAIT are read at each call, because
 * InputImages replaces both after an hour.
 */
public class Helper {

	/**
	 * Blocks until the element with this id is clickable; a timeout is thrown to the caller.
	 */
	public static void waitByID(String id) {
		Variables.WAIT.until(ExpectedConditions.elementToBeClickable(By.id(id)));
	}

	/**
	 * Clicks the tab with this id and waits until the tab's field is shown. The field is an id, or
	 * an XPath when it starts with "//".
	 */
	public static void navigateToTab(String tabID, String field) {
		// The tab is not waited for, so it must already be on the page or findElement throws.
		Variables.DRIVER.findElement(By.id(tabID)).click();
		// For example, "//div[@id='x']" is taken as an XPath and "title" as an id.
		Variables.WAIT.until(ExpectedConditions.visibilityOfElementLocated(field.startsWith("//") ? By.xpath(field) : By.id(field)));
	}
}
