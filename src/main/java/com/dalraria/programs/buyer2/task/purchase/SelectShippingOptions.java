/*
 * Submits the shipping options page by moving to the Continue input and clicking it, then holds
 * until the page leaves that step; pages already showing the payment heading are skipped.
 */
package com.dalraria.programs.buyer2.task.purchase;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectShippingOptions extends Task{

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getPageSource().contains("Choose your shipping options") 
				&& !Constants.DRIVER.getPageSource().contains("Select a payment method")){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void execute() {
		WebElement continueButton = Constants.DRIVER.findElement(By.xpath("//input[@value='Continue']"));
		Actions action = new Actions(Constants.DRIVER);
		action.moveToElement(continueButton).click().perform();
		// implicitlyWait only sets the lookup timeout and does not pause, so this loop re-reads
		// the page source without delay until the heading disappears.
		while(Constants.DRIVER.getPageSource().contains("Choose your shipping options")){
			Constants.DRIVER.manage().timeouts().implicitlyWait(1, TimeUnit.SECONDS);
		}
		Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.titleContains("Shipping")));
	}

}
