/*
 * Selects the question radio button and moves to the next page, then waits until the message
 * subject field can be clicked. It runs only while that radio button is visible on the support
 * page. The state it leaves behind is what SendMessage's activate looks for.
 */
package com.dalraria.programs.feedbackfighter.tasks.navigation;

import com.dalraria.programs.feedbackfighter.tasks.Task;
import com.dalraria.programs.feedbackfighter.variables.Constants;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class MoveToMessages extends Task {

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getTitle().contains("Contact Seller Support")) {
			if(Constants.DRIVER.findElements(By.id("question_30004_radio_button_id")).size() > 0) {
				if(Constants.DRIVER.findElements(By.id("question_30004_radio_button_id")).get(0).isDisplayed()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void execute() {
		
	WebElement reasonButton = Constants.DRIVER.findElement(By.id("question_30004_radio_button_id"));
	reasonButton.click();
	// The one-second implicit wait stays set on the shared driver for all later lookups, not only
	// the next one.
	Constants.DRIVER.manage().timeouts().implicitlyWait(1, TimeUnit.SECONDS);
	WebElement nextPageButton = Constants.DRIVER.findElement(By.id("get_question_action_button-announce"));
	nextPageButton.click();
	
	// Throws a timeout exception if the subject field is not clickable within the shared wait.
	Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("subject_customer_orders")));
		
	}

}
