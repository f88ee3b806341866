/*
 * From the inventory search results, reads the copy-listing option's data-action-string, loads it
 * as a URL, then refreshes past error pages until the copy form shows. Fixed sleeps give the
 * results and the form time to render, since no element wait is used before the dropdown lookup.
 */
package com.dalraria.programs.listervariations.tasks.navigation;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelectCopyListing extends Task
{

	@Override
	public boolean activate()
	{
		if(Variables.DRIVER.getCurrentUrl().contains("search:" + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;"))
			return true;
		
		return false;
	}

	@Override
	public void execute()
	{
		System.out.println("Selecting Copy Listing");
		
		sleep(5000);
		
		WebElement select = Variables.DRIVER.findElement(By.cssSelector("select[class*=a-native-splitdropdown]"));
		// The value of this option's data-action-string, which contains "CloneSingleItem", is
		// itself the address loaded next.
		WebElement copyListing = select.findElement(By.cssSelector("option[data-action-string*='CloneSingleItem']"));
		String copyListingURL = copyListing.getAttribute("data-action-string");
		
		Variables.DRIVER.get(copyListingURL);
		
		sleep(1000);
		
		waitForPageLoad();
	}
	
	private void waitForPageLoad()
	{
		sleep(2000);
		
		while(Variables.DRIVER.getPageSource().contains("We're sorry"))
		{
			Variables.DRIVER.navigate().refresh();
			try {
				// A failed or timed-out wait is caught and only logged, so the loop goes back and
				// checks the page source again.
				Variables.WAIT.until(ExpectedConditions.urlContains("CloneSingleItem"));
			} catch (Throwable e) {
				System.out.println("Refreshing - SelectCopyListing.java - waitForPageLoad()");
			}
		}	
	}

	private void sleep(int time)
	{
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}	
	}
	
	

}
