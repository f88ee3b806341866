package com.dalraria.programs.scraper.task.urlscraper.navigation;

import com.dalraria.programs.scraper.task.Task;
import com.dalraria.programs.scraper.variables.Constants;
import com.dalraria.programs.scraper.variables.Variables;

public class NavigateToURL extends Task {

	@Override
	public boolean activate() {
		
		if ( !helper.hasNextPage() && helper.isFinishedScraping() ) {
			return true;
		}
		return false;
	}
	
	@Override
	public void execute() {

		System.out.println("Navigating to new URL...");
		// Incremented first so it indexes the next URL; the first URL was loaded before the task
		// loop.
		helper.incrementCompletedURLs();
		
		if ( Variables.ALL_URLS.size() > helper.getCompletedURLs() ) {
			
			// Navigate to the next URL
			Constants.DRIVER.get(Variables.ALL_URLS.get(helper.getCompletedURLs()));
			helper.setFinishedScraping(false);
			
		} else {
			
			// Clears the list of catgory URLs if there's no more left
			Variables.ALL_URLS.clear();
		}
	}
}
