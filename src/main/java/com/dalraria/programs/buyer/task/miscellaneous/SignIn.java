/*
 * Fills the sign-in form with the stored email and password whenever the page shows the sign-in
 * prompt.
 */
package com.dalraria.programs.buyer.task.miscellaneous;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;
import com.dalraria.variables.LoginDetails;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SignIn extends Task
{

	@Override
	public boolean activate()
	{
		return Constants.DRIVER.getPageSource().contains("Email (phone for mobile accounts)");
	}
	
	@Override
	public void execute()
	{
		// Waiting for the email field first keeps the lookups below from running before the form
		// is ready.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		
		// When a character challenge is shown, the button is not clicked. The task instead waits
		// until the URL no longer contains "signin", so the challenge is left to be completed
		// outside this code.
		if (Constants.DRIVER.getPageSource().contains("Enter the characters you see") == false)
		{
			WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
		}
		
		else
		{
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}
	
}
