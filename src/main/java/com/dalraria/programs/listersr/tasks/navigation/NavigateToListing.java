/*
 * Once the browser is on the account homepage or an inventory search, loads the Seller Central
 * inventory page searched for the current ASIN. That ASIN is ALL_ASINS at index
 * LISTINGS_COMPLETED. The loaded URL holds "search:<asin>;pagination:1;", which
 * SelectCopyListing.activate matches next.
 */
package com.dalraria.programs.listersr.tasks.navigation;

import com.dalraria.programs.listersr.tasks.Task;
import com.dalraria.programs.listersr.variables.Variables;

import java.util.concurrent.TimeUnit;

public class NavigateToListing extends Task{

	@Override
	public boolean activate() {
		// Returns true when either fragment appears in the current URL.
		if(!Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html") &&
		   !Variables.DRIVER.getCurrentUrl().contains("search:;pagination:1")) {
			return false;
		}
		
		return true;
	}

	@Override
	public void execute() {
		System.out.println("Navigating To Listing");
		
		// LISTINGS_COMPLETED must be below ALL_ASINS.size(), or get throws
		// IndexOutOfBoundsException.
		Variables.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;");
		
		
		/*
		 * Keep refreshing while the page reports insufficient rights
		 */
		Variables.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		
		// Has no retry limit and stops only once the message is gone.
		while(Variables.DRIVER.getPageSource().contains("Sorry, you do not have sufficient rights")) {
			Variables.DRIVER.navigate().refresh();
		}
	}

}
