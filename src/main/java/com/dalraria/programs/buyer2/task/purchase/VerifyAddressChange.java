/*
 * Accepts the selected address when the page reports a problem with the entered one, unless gift
 * card balance text shows, and waits until the URL reaches payselect.
 */
package com.dalraria.programs.buyer2.task.purchase;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class VerifyAddressChange extends Task{

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getPageSource().contains("there's a problem"
				+ " with the address provided")
				&& !Constants.DRIVER.getPageSource().contains("gift card balance")){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void execute() {
		// A fixed two-second pause comes before the button lookup; an interrupt is only printed
		// and the lookup goes on.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		WebElement verify = Constants.DRIVER.findElement(By.name("useSelectedAddress"));
		verify.click();
		Constants.WAIT.until(ExpectedConditions.urlContains("payselect"));
	}

}
