package com.dalraria.programs.messanger.tasks.navigation;

import com.dalraria.programs.messanger.tasks.Task;
import com.dalraria.programs.messanger.variables.Constants;
import com.dalraria.programs.messanger.variables.Variables;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

/*
 * Collects the buyers to message
 * 
 * ******************************************************************************************************************************************************
 * Activated:
 * -Checks that the orders list is showing and that not every page of it has been read
 * 
 * Execution:
 * -Adds the contact link of each order's buyer on this page to BUYER_URLS
 * -Clicks "Next" when there is another page, otherwise marks the buyers as scraped
 * ******************************************************************************************************************************************************
 */

public class ScrapeBuyers extends Task{

	@Override
	public boolean activate() {
		// The list URL alone starts this task. Once BUYERS_SCRAPED is set, it never runs again.
		if(!Variables.BUYERS_SCRAPED && Constants.DRIVER.getCurrentUrl().contains("/gp/orders-v2/list"))
			return true;
		return false;
	}

	@Override
	public void execute() {
		System.out.println("Scraping Buyers...");
		
		// href gives the absolute URL; a link already collected is not added twice.
		List<WebElement> buyerLinks = Constants.DRIVER.findElements(By.cssSelector("a[href*='/gp/help/contact/contact.html']"));
		for(WebElement buyerLink : buyerLinks) {
			String buyerURL = buyerLink.getAttribute("href");
			// A linear scan, so a buyer repeated across pages is kept once, at its first position.
			if(!Variables.BUYER_URLS.contains(buyerURL))
				Variables.BUYER_URLS.add(buyerURL);
		}
		
		// findElements gives an empty list instead of throwing, so a page with no "Next" link ends
		// scraping.
		List<WebElement> nextPage = Constants.DRIVER.findElements(By.linkText("Next"));
		if(nextPage.size() > 0) {
			System.out.println("Next Page");
			nextPage.get(0).click();
			// The old page must be gone before this task reads the list again.
			Constants.WAIT.until(ExpectedConditions.stalenessOf(nextPage.get(0)));
		} else {
			// From here NavigateToBuyer can start. With no links found at all, the count is 0 and
			// no buyer is opened.
			Variables.BUYERS_SCRAPED = true;
			System.out.println(Variables.BUYER_URLS.size() + " buyers to message");
		}
	}
}
