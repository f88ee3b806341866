/*
 * Handles the notice that delivery options changed: when the page source contains it, the task
 * waits for the place-order button to be visible and clicks it.
 */
package com.dalraria.programs.buyer.task.error;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class DeliveryChange extends Task{

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on ");
	}

	@Override
	public void execute() {
		// The 3-second implicit wait is set on the shared driver, so it stays in effect for every
		// later lookup by other tasks.
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		WebElement placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
		Constants.WAIT.until(ExpectedConditions.visibilityOf(placeOrder));
		
		// The button is looked up again after the wait before it is clicked.
		placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
		placeOrder.click();;
	}
}
