/*
 * Opens the inventory search for the current ASIN, the one at LISTINGS_COMPLETED in ALL_ASINS,
 * when the browser is on the account homepage or on an empty-search first page. The URL it loads
 * carries "search:<ASIN>;pagination:1;", which is exactly what SelectCopyListing's activate checks
 * for next.
 */
package com.dalraria.programs.listervariations.tasks.navigation;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.Variables;

import java.util.concurrent.TimeUnit;

public class NavigateToListing extends Task
{

	@Override
	public boolean activate()
	{
		if(Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html") ||
				Variables.DRIVER.getCurrentUrl().contains("search:;pagination:1"))
			return true;
		
		
		return false;
	}

	@Override
	public void execute()
	{
		System.out.println("Navigating To Listing");
		
		Variables.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable="
				+ "sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;");
		// The implicit wait is set on the shared driver, so it stays in force for later element
		// lookups by the other tasks too.
		Variables.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		
		// reloads the page if it isn't allowed ot be seen
		while(Variables.DRIVER.getPageSource().contains("Sorry, you do not have sufficient rights"))
		{
			Variables.DRIVER.navigate().refresh();
		}
	}

}
