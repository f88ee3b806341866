/*
 * Opens the service selector box on the support page and waits for the section expander links that
 * SelectSubcategory checks for.
 */
package com.dalraria.programs.feedbackfighter.tasks.navigation;

import com.dalraria.programs.feedbackfighter.tasks.Task;
import com.dalraria.programs.feedbackfighter.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectHelpOption extends Task {

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getTitle().contains("Contact Seller Support")) { //If we are on the correct Page
			// Checking the size before get(0) avoids an IndexOutOfBoundsException when no box is
			// present.
			if(Constants.DRIVER.findElements(By.cssSelector("div[class*='scu-serivce-selector-box'")).size() > 0) {
				if(Constants.DRIVER.findElements(By.cssSelector("div[class*='scu-serivce-selector-box'")).get(0).isDisplayed()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void execute() {
		
		WebElement sellerSupportBox = Constants.DRIVER.findElement(By.cssSelector("div[class*='scu-serivce-selector-box'"));
		sellerSupportBox.click();
		
		// Waiting here keeps the next step from checking the page before the links have rendered.
		Constants.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector("a[class*='scu-link-section-expander']")));
		
	}

}
