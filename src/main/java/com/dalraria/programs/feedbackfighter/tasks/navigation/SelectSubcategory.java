/*
 * Opens the orders subcategory once the section links are visible, then waits for the order ID
 * field that SearchOrderID fills.
 */
package com.dalraria.programs.feedbackfighter.tasks.navigation;

import com.dalraria.programs.feedbackfighter.tasks.Task;
import com.dalraria.programs.feedbackfighter.variables.Constants;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectSubcategory extends Task {

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getTitle().contains("Contact Seller Support")) { //If we are on the correct Page
			if(Constants.DRIVER.findElements(By.cssSelector("a[class*='scu-link-section-expander']")).size() > 0) {
				if(Constants.DRIVER.findElements(By.cssSelector("a[class*='scu-link-section-expander']")).get(0).isDisplayed()) {
					// Requires the question radio button to be absent, so this step does not run
					// again once MoveToMessages' page is showing.
					if(Constants.DRIVER.findElements(By.id("question_30004_radio_button_id")).size() == 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void execute() {
		// Matches every span whose class contains a-size-base, which is a broad match across the
		// page.
		List<WebElement> subCategories = Constants.DRIVER.findElements(By.cssSelector("span[class*='a-size-base']"));
		
		for(WebElement subCategory : subCategories) {
			// Only the first span containing the phrase is clicked. If none match, nothing is
			// clicked and the wait below times out.
			if(subCategory.getText().contains("Customers and order")) {
				subCategory.click();
				break;
			}
		}
		
		Constants.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.id("order_id")));
	}

}
