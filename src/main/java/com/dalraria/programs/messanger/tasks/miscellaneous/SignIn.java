package com.dalraria.programs.messanger.tasks.miscellaneous;

import com.dalraria.programs.messanger.tasks.Task;
import com.dalraria.programs.messanger.variables.Constants;
import com.dalraria.variables.LoginDetails;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

/*
 * Signs in to Seller Central
 * 
 * ******************************************************************************************************************************************************
 * Activated:
 * -Checks that the sign-in form is showing (its phone hint is in the page)
 * 
 * Execution:
 * -Types the login details and submits; the site then returns to the orders list
 * ******************************************************************************************************************************************************
 */

public class SignIn extends Task{

	/**
	 * Checked against the raw page source, so the hint counts even when it is not visible.
	 */
	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("(phone for mobile accounts)");
	}

	@Override
	public void execute() {
		System.out.println("Signing In...");
		
		// Throws after 20 seconds when the email field never becomes clickable.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		
		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
		
		// Each field is cleared first, so a retry after a failed sign-in does not append to
		// earlier text.
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		
		// The form is submitted only when no captcha is shown. Otherwise the wait below blocks
		// until the user leaves the sign-in page, or until WAIT times out.
		if(!Constants.DRIVER.getPageSource().contains("Enter the characters you see")) {
			// The captcha check reads the page after typing, so the fields are filled in either
			// case.
			WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
			
			signInButton.click();
		}
		else {
			// Captcha shown: wait until the user has left the sign-in page
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}

}
