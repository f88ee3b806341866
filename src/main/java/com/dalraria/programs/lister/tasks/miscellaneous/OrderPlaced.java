/*
 * Runs after a successful listing. It counts the ASIN as done, prints a notice when one ASIN
 * remains, and returns to product search, waiting for the search box so SearchListing can pick up
 * the next ASIN.
 */
package com.dalraria.programs.lister.tasks.miscellaneous;

import com.dalraria.programs.lister.tasks.Task;
import com.dalraria.programs.lister.variables.Constants;
import com.dalraria.programs.lister.variables.Helper;
import com.dalraria.programs.lister.variables.Variables;

import java.util.concurrent.TimeUnit;

public class OrderPlaced extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Congratulations! Your product is now listed for sale on Amazon");
	}

	@Override
	public void execute() {
		Variables.completedListings++;
		if((Variables.completedListings+1) == Variables.ALL_ASINS.size()) {
			System.out.println("ONE MORE ASIN TO GO");
		}
		Constants.DRIVER.get("https://sellercentral.amazon.com/hz/productsearch");
		Helper.waitByID("product-search");
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
	}

}
