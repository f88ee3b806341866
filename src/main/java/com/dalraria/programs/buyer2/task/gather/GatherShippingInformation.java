package com.dalraria.programs.buyer2.task.gather;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;
import com.dalraria.programs.buyer2.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class GatherShippingInformation extends Task{

	@Override
	public boolean activate() {
		if(Variables.offerFound 
				&& Constants.DRIVER.getPageSource().contains("Added to Cart")){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void execute() {
		Constants.DRIVER.get("http://www.amazon.com/gp/cart/view.html/ref=gno_cart");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("proceedToCheckout")));
		// If no item shows "Shipped from", the cart line is deleted. failedCarts then grows so the
		// next GatherOffers pass skips the offers up to that index, and clearing offerFound makes it
		// run again.
		if(Constants.DRIVER.getPageSource().contains("Shipped from")){
			WebElement proceed = Constants.DRIVER.findElement(By.name("proceedToCheckout"));
			proceed.click();
		}else{
			WebElement delete = Constants.DRIVER.findElement(By.xpath("//input[@value='Delete']"));
			delete.click();
			Variables.failedCarts++;
			Variables.offerFound = false;
		}
	}

}
