/*
 * Types the current order ID into the support form once its order field is visible, then waits for
 * the order summary to appear. The ID is read at the shared ORDER_IDS_DONE index, so that counter
 * must point inside ORDER_IDS when execute runs.
 */
package com.dalraria.programs.feedbackfighter.tasks.input;

import com.dalraria.programs.feedbackfighter.tasks.Task;
import com.dalraria.programs.feedbackfighter.variables.Constants;
import com.dalraria.programs.feedbackfighter.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SearchOrderID extends Task {

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getTitle().contains("Contact Seller Support")) {
			// Checking the size before get(0) avoids an IndexOutOfBoundsException when the field
			// is absent.
			if(Constants.DRIVER.findElements(By.id("order_id")).size() > 0) {
				if(Constants.DRIVER.findElements(By.id("order_id")).get(0).isDisplayed()) {
				return true;
			}
		}
	}
		return false;
	}

	@Override
	public void execute() {
		
		try {
			// Fixed two-second pause before typing; an interrupt is only printed and the step
			// continues.
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		WebElement orderIDBox = Constants.DRIVER.findElement(By.id("order_id"));
		orderIDBox.click();
		orderIDBox.sendKeys(Variables.ORDER_IDS.get(Variables.ORDER_IDS_DONE));
		orderIDBox.sendKeys(Keys.ENTER);
		// If the buyer name never appears, the shared wait throws a timeout exception.
		Constants.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.id("order_summary_buyer_name")));
		
	}

}
