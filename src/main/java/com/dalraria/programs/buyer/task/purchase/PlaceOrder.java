/*
 * Submits the order on the final review page, unless the page reports that delivery options have
 * changed.
 */
package com.dalraria.programs.buyer.task.purchase;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class PlaceOrder extends Task
{

	@Override
	public boolean activate()
	{
		if (Constants.DRIVER.getPageSource().contains("By placing your order, you agree to Amazon.com") == true && Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on") == false)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public void execute()
	{
		// The implicit wait is raised to 3 seconds only for finding the button. It is then set to
		// 2 seconds, and that value stays on the shared driver afterwards.
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		WebElement placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
		Constants.DRIVER.manage().timeouts().implicitlyWait(2, TimeUnit.SECONDS);
		
		// The delivery-options text is checked again before clicking. The button is looked up once
		// more after it becomes visible, so the click uses a current element.
		if (Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on") == false)
		{
			Constants.WAIT.until(ExpectedConditions.visibilityOf(placeOrder));
			placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
			placeOrder.click();
		}
	}

}
