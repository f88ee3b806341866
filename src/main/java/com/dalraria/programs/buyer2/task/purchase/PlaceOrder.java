/*
 * Clicks the place-order button on the final review page, but leaves the page alone when it
 * reports that delivery options changed.
 */
package com.dalraria.programs.buyer2.task.purchase;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class PlaceOrder extends Task{

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getPageSource().contains("By placing your order, you agree to Amazon.com")
				&& !Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on")){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void execute() {
		// The implicit wait is a driver-wide setting: three seconds apply while the button is
		// looked up, then two seconds for everything after.
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		WebElement placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
		Constants.DRIVER.manage().timeouts().implicitlyWait(2, TimeUnit.SECONDS);
		// The delivery-options text is checked again because the page may have changed since
		// activate ran; the button is looked up once more after it turns visible.
		if(!Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on")){
			Constants.WAIT.until(ExpectedConditions.visibilityOf(placeOrder));
			placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
			placeOrder.click();
		}
	}

}
