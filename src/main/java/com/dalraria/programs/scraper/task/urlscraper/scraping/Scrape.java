/*
 * Collects ASINs from the current results page. It first stores every variation link's href in
 * ALL_VARIATION_URLS for scraping children later, then adds each list item's data-asin to
 * ALL_ASINS. Finally it waits two seconds and marks the page finished, so a navigation task can
 * take over.
 */
package com.dalraria.programs.scraper.task.urlscraper.scraping;

import com.dalraria.programs.scraper.task.Task;
import com.dalraria.programs.scraper.variables.Constants;
import com.dalraria.programs.scraper.variables.Variables;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class Scrape extends Task {

	@Override
	public boolean activate() {
		return !helper.isFinishedScraping();
	}

	@Override
	public void execute() {
		
		scrapeVariationListings();
		System.out.println("Scraping ASINS...");
		List<WebElement> productListings = Constants.DRIVER.findElements(By.xpath("//li[@data-asin]"));
		
		for ( WebElement element : productListings ) {
			
			// Duplicates are not checked here, so the same ASIN can be added more than once.
			Variables.ALL_ASINS.add(element.getAttribute("data-asin"));
		}
		
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		helper.setFinishedScraping(true);
	}
	
	private void scrapeVariationListings() {
		
		System.out.println("Scraping Variation Links...");
		List<WebElement> variationListings = Constants.DRIVER.findElements(By.cssSelector("a[class*='a-size-mini']"));
		
		for ( WebElement listing : variationListings ) {
			
			Variables.ALL_VARIATION_URLS.add(listing.getAttribute("href"));
		}
	}
}
