/*
 * Searches for the next ASIN from the product search page. It first ends the program once every
 * ASIN is counted. It then skips banned ASINs by advancing completedListings and types the next
 * ASIN into the search box. If the results say no product was found, that ASIN is counted as done,
 * so the next pass searches the following one.
 */
package com.dalraria.programs.lister.tasks.listing;

import com.dalraria.programs.lister.tasks.Task;
import com.dalraria.programs.lister.variables.Constants;
import com.dalraria.programs.lister.variables.Helper;
import com.dalraria.programs.lister.variables.Variables;

import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class SearchListing extends Task{

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getPageSource().contains("Add a Product") && !Constants.DRIVER.getPageSource().contains("Can't Find it?"))
			return true;
		return false;		
	}

	@Override
	public void execute() {
		Helper.waitByID("product-search");

		WebElement searchBox = Constants.DRIVER.findElement(By.id("product-search"));
		WebElement searchButton = Constants.DRIVER.findElement(By.xpath("//*[@id='product-search-button']/span/input"));

		if(Variables.ALL_ASINS.size() == Variables.completedListings) {
			Constants.DRIVER.close();
			Constants.DRIVER.quit();
			JOptionPane.showMessageDialog(null, "All ASINS Listed");
			System.exit(0);
		}
		
		// With ASINs A, B and C, where B is banned and completedListings is 1, the loop moves it
		// to 2 so that C is searched; the size check keeps it from indexing past the end.
		while(Variables.completedListings < Variables.ALL_ASINS.size()
				&& Variables.BANNED_ASINS.contains(Variables.ALL_ASINS.get(Variables.completedListings))) {
			Variables.completedListings += 1;
			System.out.println("BANNED LISTING FOUND");
		}
		// the remaining ASINS were all banned
		if(Variables.completedListings == Variables.ALL_ASINS.size())
			return;
		
		searchBox.clear();
		searchBox.sendKeys(Variables.ALL_ASINS.get(Variables.completedListings));
		searchButton.click();
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		
		Helper.waitForText("you may create a new product detail page.");
		if(Constants.DRIVER.getPageSource().contains("We could not find any products for")) {
			Variables.completedListings += 1;
			System.out.println("No product found");
		}
	}

}
