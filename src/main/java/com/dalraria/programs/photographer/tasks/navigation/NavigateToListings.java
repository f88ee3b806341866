/*
 * Opens the date-sorted inventory search for the current ASIN when the browser is on the account
 * home page or on a search with an empty term. Reaching that search URL is what makes
 * GrabListings.activate true next.
 */
package com.dalraria.programs.photographer.tasks.navigation;

import com.dalraria.programs.photographer.tasks.Task;
import com.dalraria.programs.photographer.variables.Constants;
import com.dalraria.programs.photographer.variables.Variables;

import java.util.concurrent.TimeUnit;

public class NavigateToListings extends Task {

	@Override
	public boolean activate() {
		if(!Constants.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html") && 
		   !Constants.DRIVER.getCurrentUrl().contains("search:;pagination:1")){
			return false;
		}else {
			return true;
		}
		
	}

	@Override
	public void execute() {
		System.out.println("Navigating to listings");
		Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B"
				+ "%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
				+ Variables.ASIN_LIST.get(Variables.ASINS_COMPLETED) + ";pagination:1;");
		Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		// Refreshes with no pause between tries for as long as the insufficient-rights message
		// shows.
		while(Constants.DRIVER.getPageSource().contains("Sorry, you do not have sufficient rights")) {
			Constants.DRIVER.navigate().refresh();
		}
	}

}
