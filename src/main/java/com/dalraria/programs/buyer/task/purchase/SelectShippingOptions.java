/*
 * Accepts the default shipping options by clicking Continue, then waits for the payment-selection
 * page.
 */
package com.dalraria.programs.buyer.task.purchase;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectShippingOptions extends Task
{

	@Override
	public boolean activate()
	{
		return Constants.DRIVER.getPageSource().contains("Choose your shipping options");
	}
	
	@Override
	public void execute()
	{
		WebElement continueButton = Constants.DRIVER.findElement(By.xpath("//input[@value='Continue']"));
		Actions action = new Actions(Constants.DRIVER);
		// Continue is clicked once, through Actions after moving to it.
		action.moveToElement(continueButton).click().perform();
		// The wait for payselect keeps later tasks from checking the page before it has moved on.
		// Its timeout comes from Constants.WAIT.
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		Constants.WAIT.until(ExpectedConditions.urlContains("payselect"));
	}
	
}
