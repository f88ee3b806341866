/*
 * On the inventory search page for the current ASIN, reads the copy-listing action URL from the
 * row's split dropdown and opens it. It then refreshes while the error page shows. Fixed sleeps
 * give the page time to render before the lookups.
 */
package com.dalraria.programs.listersr.tasks.navigation;

import com.dalraria.programs.listersr.tasks.Task;
import com.dalraria.programs.listersr.variables.Helper;
import com.dalraria.programs.listersr.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectCopyListing extends Task{

	@Override
	public boolean activate() {
		// Must match the URL built by NavigateToListing for the same LISTINGS_COMPLETED index.
		if(Variables.DRIVER.getCurrentUrl().contains("search:" + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;")) {
			return true;
		}
		
		return false;
	}

	@Override
	public void execute() {
		System.out.println("Selecting Copy Listing");
		
		sleep(5000);
		
		Helper.waitByID("myitable-search");
		
		WebElement parentElement = Variables.DRIVER.findElement(By.cssSelector("select[class*=a-native-splitdropdown]"));
		// The option is found by its data-action-string attribute, and that attribute's value is
		// used directly as the URL to load.
		WebElement copyListingElement = parentElement.findElement(By.cssSelector("option[data-action-string*='CloneSingleItem']"));
		
		String copyListingURL = copyListingElement.getAttribute("data-action-string");
		
		Variables.DRIVER.get(copyListingURL);
		
		sleep(1000);
		
		waitForPageLoad();
	}
	
	private void waitForPageLoad() {
		sleep(2000);
		
		// Loops without limit while the error text remains; a timeout waiting for a
		// CloneSingleItem URL is caught and printed, so the loop keeps refreshing.
		while(Variables.DRIVER.getPageSource().contains("We're sorry")) {
			Variables.DRIVER.navigate().refresh();
			
			try {
				Variables.WAIT.until(ExpectedConditions.urlContains("CloneSingleItem"));
			}
			catch(Throwable e) {
				System.out.println("Refreshing - SelectCopyListing.java - waitForPageLoad()");
			}
		}
	}
	
	/**
	 * An interruption only ends the sleep early; it is printed, and the interrupt flag stays
	 * cleared.
	 */
	private void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

}
