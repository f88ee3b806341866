package com.dalraria.programs.lister.variables;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Waits shared by the Lister's tasks, all on Constants.WAIT (20 seconds).
 */
public class Helper {

	/**
	 * Blocks until the element with this id is clickable; a timeout is thrown to the caller.
	 */
	public static void waitByID(String id) {
		// Clickable means shown and enabled. Present alone is not enough.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id(id)));
	}

	/**
	 * Waits for an element holding this text, but returns quietly when it never comes, so the
	 * caller can go on to check for the page it got instead (no search results).
	 */
	public static void waitForText(String text) {
		try {
			// text must hold no single quote, because it sits inside '...' in the XPath.
			Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.xpath("//*[contains(text(),'" + text + "')]")));
		} catch (TimeoutException e) {
			// Only a timeout is caught. Any other error reaches the caller.
			System.out.println("Text not found: " + text);
		}
	}
}
