/*
 * Runs once an offer is in the cart. It opens the cart and either goes on to checkout or deletes
 * the item and sends control back to offer gathering. It shares Variables.offerFound and
 * Variables.failedCarts with GatherOffers, which reads failedCarts to skip offers already tried.
 */
package com.dalraria.programs.buyer.task.gather;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;
import com.dalraria.programs.buyer.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class GatherShippingInformation extends Task
{

	@Override
	public boolean activate()
	{
		if (Variables.offerFound == true && Constants.DRIVER.getPageSource().contains("Added to Cart"))
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public void execute()
	{
		Constants.DRIVER.get("http://www.amazon.com/gp/cart/view.html/ref=gno_cart");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("proceedToCheckout")));
		
		// The cart is kept only when its page shows "Shipped from". Otherwise the item is removed
		// and counted as a failed cart.
		if (Constants.DRIVER.getPageSource().contains("Shipped from"))
		{
			WebElement proceed = Constants.DRIVER.findElement(By.name("proceedToCheckout"));
			proceed.click();
		}
		
		else
		{
			WebElement delete = Constants.DRIVER.findElement(By.xpath("//input[@value='Delete']"));
			delete.click();
			// Counting the failure and clearing offerFound makes GatherOffers run again, skipping
			// the offers up to the new failedCarts index.
			Variables.failedCarts++;
			Variables.offerFound = false;
		}
	}

}
