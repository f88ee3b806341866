package com.dalraria.programs.listervariations.variables;

import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Waits shared by the theme tasks, all on Variables.WAIT (20 seconds); a timeout is thrown to the
 * caller.
 */
public class Helper {

	/**
	 * Blocks until the element with this id is shown and clickable.
	 */
	public static void waitByID(String id) {
		// Times out after 20 seconds by throwing TimeoutException.
		Variables.WAIT.until(ExpectedConditions.elementToBeClickable(By.id(id)));
	}

	/**
	 * Clicks the tab with this id and waits until the field with the other id is shown.
	 */
	public static void navigateToTab(String tabID, String fieldID) {
		// The tab is clicked at once, so it must already be on the page.
		Variables.DRIVER.findElement(By.id(tabID)).click();
		Variables.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.id(fieldID)));
	}

	/**
	 * Blocks until an element matching the XPath is on the page.
	 */
	public static void waitForTextByXPATH(String xpath) {
		// Presence only: a hidden element matching the XPath also ends the wait.
		Variables.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.xpath(xpath)));
	}
}
