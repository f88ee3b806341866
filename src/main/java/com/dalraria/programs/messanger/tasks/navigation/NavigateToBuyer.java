package com.dalraria.programs.messanger.tasks.navigation;

import com.dalraria.programs.messanger.tasks.Task;
import com.dalraria.programs.messanger.variables.Constants;
import com.dalraria.programs.messanger.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

/*
 * Opens the next buyer's contact form
 * 
 * ******************************************************************************************************************************************************
 * Activated:
 * -Checks that every buyer has been scraped and some are still without a message
 * -Checks that no unsent contact form is showing (none at all, or the last one says it was sent)
 * 
 * Execution:
 * -Opens BUYER_URLS at MESSAGES_DONE and waits for its message box
 * ******************************************************************************************************************************************************
 */

public class NavigateToBuyer extends Task{

	@Override
	public boolean activate() {
		// True also on the "sent" page, so once SendMessage counts a message this opens the next
		// buyer. The size check keeps the index below within range.
		if(Variables.BUYERS_SCRAPED && Variables.MESSAGES_DONE < Variables.BUYER_URLS.size()
				&& (Constants.DRIVER.findElements(By.id("commMgrCompositionMessage")).size() == 0
				|| Constants.DRIVER.findElement(By.tagName("body")).getText().contains("Your mail has been sent")))
			return true;
		return false;
	}

	@Override
	public void execute() {
		System.out.println("Navigating to buyer " + (Variables.MESSAGES_DONE + 1) + "/" + Variables.BUYER_URLS.size());
		// MESSAGES_DONE indexes the next unsent buyer.
		Constants.DRIVER.get(Variables.BUYER_URLS.get(Variables.MESSAGES_DONE));
		// SendMessage needs the message box. A timeout here is thrown to the caller.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("commMgrCompositionMessage")));
	}
}
