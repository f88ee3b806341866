/*
 * Keeps the payment method already chosen and continues. It acts only on the payment-selection
 * page, before the final review text appears.
 */
package com.dalraria.programs.buyer.task.purchase;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectPayment extends Task
{

	@Override
	public boolean activate()
	{
		if (Constants.DRIVER.getPageSource().contains("Choose a payment method to continue checking out") && Constants.DRIVER.getPageSource().contains("By placing your order, you agree to Amazon.com") == false && Constants.DRIVER.getCurrentUrl().contains("payselect"))
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public void execute()
	{
		WebElement continuePaymentButton = Constants.DRIVER.findElement(By.id("continue-top"));
		continuePaymentButton.click();
		// Waiting for the display URL holds this task until the review page has loaded, where
		// PlaceOrder can act.
		Constants.WAIT.until(ExpectedConditions.urlContains("/gp/buy/spc/handlers/display"));
	}
}
