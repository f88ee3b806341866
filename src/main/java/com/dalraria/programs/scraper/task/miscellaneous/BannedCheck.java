/*
 * Detects the robot-check page by a phrase in the page source. When that page shows, it pauses the
 * scraping loop for five minutes and then reloads the same page.
 */
package com.dalraria.programs.scraper.task.miscellaneous;

import com.dalraria.programs.scraper.task.Task;
import com.dalraria.programs.scraper.variables.Constants;

import java.util.concurrent.TimeUnit;

public class BannedCheck extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("we just need to make sure you're not a robot");
	}

	@Override
	public void execute() {
		
		System.out.println("Captcha Error For Scraper - Refreshing in 5 minutes");
		// Pauses five minutes, then reloads the page.
		try {
			TimeUnit.MINUTES.sleep(5);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Constants.DRIVER.navigate().refresh();
	}
}
