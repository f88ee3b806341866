/*
 * Moves past the payment selection page when its heading shows, the URL holds payselect and the
 * review text is absent, then blocks until the browser reaches the checkout display handler.
 */
package com.dalraria.programs.buyer2.task.purchase;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectPayment extends Task{

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getPageSource().contains("Select a payment method") 
				&& !Constants.DRIVER.getPageSource().contains("By placing your order, you agree to Amazon.com")
				&& Constants.DRIVER.getCurrentUrl().contains("payselect")){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void execute() {
		WebElement continuePaymentButton;
		String src = Constants.DRIVER.getPageSource();
		// The raw page source is searched for the continue-top id; when absent, the first submit
		// input in the document is clicked instead.
		if (src.contains("continue-top")){									
			continuePaymentButton = Constants.DRIVER.findElement(By.id("continue-top"));
		}else{
			continuePaymentButton = Constants.DRIVER.findElement(By.xpath("//input[@type='submit']"));
		}
		continuePaymentButton.click();
		Constants.WAIT.until(ExpectedConditions.urlContains("/gp/buy/spc/handlers/display"));
	}

}
