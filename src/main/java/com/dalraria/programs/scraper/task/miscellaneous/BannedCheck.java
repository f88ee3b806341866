package com.dalraria.programs.scraper.task.miscellaneous;

import com.dalraria.programs.scraper.task.Task;
import com.dalraria.programs.scraper.variables.Constants;

import java.util.concurrent.TimeUnit;

public class BannedCheck extends Task {

	@Override
	public boolean activate() {
		// Detects the robot-check page by its text.
		return Constants.DRIVER.getPageSource().contains("we just need to make sure you're not a robot");
	}

	@Override
	public void execute() {
		
		System.out.println("Captcha Error For Scraper - Refreshing in 5 minutes");
		// Sets a five-minute implicit wait for later element lookups, then reloads the page.
		Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.MINUTES);
		Constants.DRIVER.navigate().refresh();
	}
}
