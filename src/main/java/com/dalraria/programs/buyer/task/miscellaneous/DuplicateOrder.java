/*
 * When checkout lands on the duplicate-order page, this confirms placing the order anyway by
 * clicking forcePlaceOrder.
 */
package com.dalraria.programs.buyer.task.miscellaneous;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class DuplicateOrder extends Task
{

	@Override
	public boolean activate()
	{
		return Constants.DRIVER.getCurrentUrl().contains("/gp/buy/duplicate-order/handlers/");
	}
	
	@Override
	public void execute()
	{
		WebElement duplicate = Constants.DRIVER.findElement(By.name("forcePlaceOrder"));
		duplicate.click();
		// The implicit wait set here is a driver-wide setting, so it stays in effect for later
		// element lookups by every task.
		Constants.DRIVER.manage().timeouts().implicitlyWait(2, TimeUnit.SECONDS);
	}

}
