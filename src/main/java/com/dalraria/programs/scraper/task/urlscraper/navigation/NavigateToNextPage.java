/*
 * Clicks the results page's next-page link once the current page has been scraped. It then clears
 * the finished flag so that Scrape runs again on the new page.
 */
package com.dalraria.programs.scraper.task.urlscraper.navigation;

import com.dalraria.programs.scraper.task.Task;
import com.dalraria.programs.scraper.variables.Constants;

import org.openqa.selenium.By;

public class NavigateToNextPage extends Task {

	@Override
	public boolean activate() {
		
		if ( helper.hasNextPage() && helper.isFinishedScraping() ) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		
		System.out.println("Navigating to next page...");
		Constants.DRIVER.findElement(By.id("pagnNextString")).click();
		helper.setFinishedScraping(false);
	}

}
