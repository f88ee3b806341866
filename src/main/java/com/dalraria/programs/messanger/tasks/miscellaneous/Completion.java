package com.dalraria.programs.messanger.tasks.miscellaneous;

import com.dalraria.programs.messanger.tasks.Task;
import com.dalraria.programs.messanger.variables.Constants;
import com.dalraria.programs.messanger.variables.Variables;

/*
 * Makes sure every task has been completed
 * 
 * ******************************************************************************************************************************************************
 * Activated:
 * -Checks that a message has been sent to every scraped buyer
 * 
 * Execution:
 * -Shuts down the bot's browser instances
 * ******************************************************************************************************************************************************
 */

public class Completion extends Task{

	@Override
	public boolean activate() {	
		// Waits for every page of buyers to be scraped, so a day without orders completes too.
		if(Variables.MESSAGES_DONE == Variables.BUYER_URLS.size() && Variables.BUYERS_SCRAPED)
			return true;
		return false;
	}

	@Override
	public void execute() {
		// close shuts the current window; quit then ends the whole driver session.
		Constants.DRIVER.close();
		Constants.DRIVER.quit();
		Variables.COMPLETED = true;
	}
}
