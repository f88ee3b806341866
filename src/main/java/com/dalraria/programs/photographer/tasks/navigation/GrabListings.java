/*
 * Collects the image edit-page URL of every variation of the current ASIN from its inventory
 * search page, then opens the first page that InputImage works on. activate checks that the
 * browser is on that ASIN's first search page. execute expands the variation rows, waits for them,
 * and reads one URL from each row's action menu into LISTING_URLS.
 */
package com.dalraria.programs.photographer.tasks.navigation;

import com.dalraria.programs.photographer.tasks.Task;
import com.dalraria.programs.photographer.variables.Constants;
import com.dalraria.programs.photographer.variables.Variables;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class GrabListings extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getCurrentUrl().contains("search:" + Variables.ASIN_LIST.get(Variables.ASINS_COMPLETED)
				+ ";pagination:1;");
	}

	@Override
	public void execute() {
		System.out.println("Grabing all listings");
		System.out.println(Constants.DRIVER.findElements(By.cssSelector("select[class*=a-native-splitdropdown]")).size());
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		WebElement dropDownArrow = Constants.DRIVER.findElement(By.cssSelector("div[class*='mt-variation-expand']"));
		dropDownArrow.click();
		waitForSubListings();
		for(WebElement listing : Constants.DRIVER.findElements(By.cssSelector("select[class*=a-native-splitdropdown]"))) {
			Variables.LISTING_URLS.add(listing.findElement(By.cssSelector("option[data-action-string*='productType=HOME#images']")).
					   getAttribute("data-action-string"));
		}
		
		System.out.println(Variables.LISTING_URLS.size());
		
		for(String s : Variables.LISTING_URLS) {
			System.out.println(s);
		}
		
		// LISTINGS_COMPLETED is 2 on a fresh ASIN, so the third collected URL opens first; once
		// item_name is clickable, InputImage.activate can take over.
		Constants.DRIVER.get(Variables.LISTING_URLS.get(Variables.LISTINGS_COMPLETED));
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("item_name")));	
	}
	
	private void waitForSubListings() {
		while(Constants.DRIVER.findElements(By.cssSelector("select[class*=a-native-splitdropdown]")).size() == 2) {
			Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		}
	}

}
