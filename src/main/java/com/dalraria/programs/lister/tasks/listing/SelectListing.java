/*
 * Acts on search results that offer to create a new product detail page. When no listing
 * limitations are shown, it opens the link at a fixed XPath in the results and waits for the
 * quantity field of the offer form. Otherwise it counts the ASIN as done and goes back to the
 * search page.
 */
package com.dalraria.programs.lister.tasks.listing;

import com.dalraria.programs.lister.tasks.Task;
import com.dalraria.programs.lister.variables.Constants;
import com.dalraria.programs.lister.variables.Helper;
import com.dalraria.programs.lister.variables.Variables;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class SelectListing extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("you may create a new product detail page.");
	}

	@Override
	public void execute() {
		WebElement createListing = null;
		if(!Constants.DRIVER.getPageSource().contains("Listing limitations apply")) {
			createListing = Constants.DRIVER.findElement(By.xpath("//*[@id='search-results']/div/div/div/div/div[2]/div/div[2]/div/div/div/div[2]/div/div/div[2]/span/span/a"));
			Constants.DRIVER.get(createListing.getAttribute("href"));
			Helper.waitByID("quantity");
			Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		}
		else {
			System.out.println("Listing Limitations Apply...");
			Variables.completedListings += 1;
			Constants.DRIVER.navigate().back();
		}
		
	}
}
