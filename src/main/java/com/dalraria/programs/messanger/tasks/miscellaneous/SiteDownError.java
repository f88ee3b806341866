package com.dalraria.programs.messanger.tasks.miscellaneous;

import com.dalraria.programs.messanger.tasks.Task;
import com.dalraria.programs.messanger.variables.Constants;

/*
 * Handles Amazon's error page
 * 
 * ******************************************************************************************************************************************************
 * Activated:
 * -Checks that the page is Amazon's "Sorry! Something went wrong" error page
 * 
 * Execution:
 * -Waits 5 seconds and reloads the page, with no retry limit
 * ******************************************************************************************************************************************************
 */

public class SiteDownError extends Task{

	@Override
	public boolean activate() {
		// While the error page stays, this task runs again on each pass.
		return Constants.DRIVER.getPageSource().contains("Sorry! Something went wrong");
	}

	@Override
	public void execute() {
		System.out.println("Site Down - Refreshing in 5 seconds");
		try {
			// An interrupt is printed and the page is still refreshed.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Reloads the same URL, so the page the error replaced is tried again.
		Constants.DRIVER.navigate().refresh();
	}
}
