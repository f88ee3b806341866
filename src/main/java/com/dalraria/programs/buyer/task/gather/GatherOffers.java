package com.dalraria.programs.buyer.task.gather;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.task.error.WriteFailedOrders;
import com.dalraria.programs.buyer.variables.Constants;
import com.dalraria.programs.buyer.variables.Variables;
import com.dalraria.variables.buyer.ASINReplacer;
import com.dalraria.variables.buyer.BannedSellers;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Opens the new-condition offer listing for the current customer's ASIN and adds the first
 * acceptable offer to the cart.
 */
public class GatherOffers extends Task
{

	@Override
	public boolean activate()
	{
		// Runs only while no offer is chosen and the sign-in page is not showing, so SignIn
		// handles that page first.
		if (Variables.offerFound == false && Constants.DRIVER.getPageSource().contains("Email (phone for mobile accounts)") == false)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public void execute()
	{
		//Format:
		//http://www.amazon.com/gp/offer-listing/B0106XXUMC/ref=sr_1_1_olp?ie=UTF8&qid=1459899463&sr=8-1&keywords=B0106XXUMC&condition=new
		String currentASIN = Constants.ASINS.get(Variables.customersCompleted);
		// The ASIN is picked by customersCompleted, so ASINS must hold one entry per customer, in
		// the same order.
		Constants.DRIVER.get(("http://www.amazon.com/gp/offer-listing/" + currentASIN) + "/ref=sr_1_1_olp?ie=UTF8&qid=1459899463&sr=8-1&keywords=" + currentASIN + "&condition=new");
		changeASIN();
		// The implicit wait applies to every later element lookup on this driver until it is set
		// again.
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		
		//Fix URL when %20 occurs
		if (Constants.DRIVER.getCurrentUrl().contains("%20"))
		{
			// Removes every %20 from the current URL and loads the result.
			String newURL = Constants.DRIVER.getCurrentUrl().replace("%20", "");
			Constants.DRIVER.get(newURL);
		}
		
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("submit.addToCart")));
		List<WebElement> carts = Constants.DRIVER.findElements(By.name("submit.addToCart"));
		List<WebElement> sellers = Constants.DRIVER.findElements(By.partialLinkText("positive"));
		
		// With no offer left to add, the customer goes to the failed orders and the next one starts.
		if (addToCart(carts, sellers))
		{
			Variables.offerFound = true;
		}
		else
		{
			new WriteFailedOrders().execute();
		}
	}
	
	private boolean addToCart(List<WebElement> carts, List<WebElement> sellers)
	{
		// Carts and seller links are paired by index, so there must be at least as many seller
		// links as cart buttons.
		for (int offer = 0; offer < carts.size(); offer++)
		{
			String seller = sellers.get(offer).getAttribute("href");
			
			//If is failed cart continue through loop
			if (offer > Variables.failedCarts)
			{
				boolean foundBannedSeller = false;
				
				for (int i = 0; i < BannedSellers.BANNED_SELLERS.size(); i++)
				{
					String sellerID = BannedSellers.BANNED_SELLERS.get(i);
					
					if (seller.contains(sellerID))
					{
						foundBannedSeller = true;
						break;
					}
				}
				
				if (foundBannedSeller == false)
				{
					// Only the first offer whose seller link contains no banned ID is added; if
					// none qualifies, nothing is clicked.
					// The offers before it are given up, so a failed cart skips up to it.
					Variables.failedCarts = offer - 1;
					carts.get(offer).click();
					return true;
				}
			}
		}
		return false;
	}
	
	private void changeASIN()
	{
		if (ASINReplacer.OLD_ASINS != null)
		{
			for (String old : ASINReplacer.OLD_ASINS)
			{
				String oldASIN = null;
				
				try
				{
					//Make sure to encode the string correctly
					oldASIN = new String(old.getBytes("UTF-8"), "ISO-8859-1");
				}
				
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				String currentURL = Constants.DRIVER.getCurrentUrl();
					
				if (currentURL.contains(oldASIN))
				{
					// NEW_ASINS is read at the index of the matching OLD_ASINS entry, so both
					// lists must stay aligned; only the first match is applied.
					Constants.DRIVER.get(currentURL.replace(old, ASINReplacer.NEW_ASINS.get(ASINReplacer.OLD_ASINS.indexOf(old))));
					break;
				}
			}
		}
	}

}
