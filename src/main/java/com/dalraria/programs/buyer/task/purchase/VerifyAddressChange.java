/*
 * When the address is flagged as a problem, this accepts the selected address and waits for the
 * payment page.
 */
package com.dalraria.programs.buyer.task.purchase;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class VerifyAddressChange extends Task
{

	@Override
	public boolean activate()
	{
		// Pages that also mention a gift card balance are left alone.
		if (Constants.DRIVER.getPageSource().contains("there's a problem with the address provided") == true && Constants.DRIVER.getPageSource().contains("gift card balance") == false)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public void execute()
	{
		try
		{
			// The two-second pause comes before the lookup. An interruption is only printed, and
			// the click still follows.
			Thread.sleep(2000);
		}
		
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		WebElement verify = Constants.DRIVER.findElement(By.name("useSelectedAddress"));
		verify.click();
		Constants.WAIT.until(ExpectedConditions.urlContains("payselect"));
	}

}
