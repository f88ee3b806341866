package com.dalraria.programs.messanger.tasks.sending;

import com.dalraria.programs.messanger.tasks.Task;
import com.dalraria.programs.messanger.variables.Constants;
import com.dalraria.programs.messanger.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

/*
 * Sends the message to the buyer
 * 
 * ******************************************************************************************************************************************************
 * Activated:
 * -Checks that a buyer's contact form is showing and has not been sent yet
 * 
 * Execution:
 * -Chooses the subject whose visible text is SUBJECT_TEXT and types MESSAGE
 * -Sends by a script click, waits for "Your mail has been sent" and counts the message
 * ******************************************************************************************************************************************************
 */

public class SendMessage extends Task{

	@Override
	public boolean activate() {
		// The "sent" text check keeps a form that was already sent from being filled and sent a
		// second time.
		if(Variables.MESSAGES_DONE < Variables.BUYER_URLS.size()
				&& Constants.DRIVER.findElements(By.id("commMgrCompositionMessage")).size() > 0
				&& !Constants.DRIVER.findElement(By.tagName("body")).getText().contains("Your mail has been sent"))
			return true;
		return false;
	}

	@Override
	public void execute() {
		System.out.println("Sending Message...");
		
		Select subject = new Select(Constants.DRIVER.findElement(By.id("commMgrCompositionSubject")));
		// Throws when no option's visible text equals SUBJECT_TEXT exactly.
		subject.selectByVisibleText(Variables.SUBJECT_TEXT);
		
		WebElement messageBox = Constants.DRIVER.findElement(By.id("commMgrCompositionMessage"));
		// Cleared first, so a retry does not append the message twice.
		messageBox.clear();
		messageBox.sendKeys(Variables.MESSAGE);
		// A one-second pause between typing and sending.
		sleep(1000);
		
		WebElement sendButton = Constants.DRIVER.findElement(By.id("sendemail_label"));
		JavascriptExecutor executor = (JavascriptExecutor) Constants.DRIVER;
		// A script click fires even when the label is covered or not clickable by a normal click.
		executor.executeScript("arguments[0].click();", sendButton);
		// A timeout throws before the count, so MESSAGES_DONE counts only confirmed sends.
		Constants.WAIT.until(ExpectedConditions.textToBePresentInElementLocated(By.tagName("body"), "Your mail has been sent"));
		
		Variables.MESSAGES_DONE++;
		System.out.println(Variables.MESSAGES_DONE + "/" + Variables.BUYER_URLS.size() + " Messages Sent");
	}
	
	/**
	 * An interrupt cuts the pause short and is only printed.
	 */
	private void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
