/*
 * Confirms a purchase when checkout lands on the duplicate-order page by clicking the
 * force-place-order button, then sets the driver's implicit wait to two seconds for every later
 * element lookup.
 */
package com.dalraria.programs.buyer2.task.miscellaneous;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class DuplicateOrder extends Task{

	@Override
	public boolean activate() {
		return Constants.DRIVER.getCurrentUrl().contains("/gp/buy/duplicate-order/handlers/");
	}

	@Override
	public void execute() {
		WebElement duplicate = Constants.DRIVER.findElement(By.name("forcePlaceOrder"));
		duplicate.click();
		Constants.DRIVER.manage().timeouts().implicitlyWait(2, TimeUnit.SECONDS);
	}

}
