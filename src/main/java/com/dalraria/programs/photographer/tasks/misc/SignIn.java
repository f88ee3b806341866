/*
 * Signs in whenever the page source holds the form's phone hint, filling both fields and clicking
 * submit. If a captcha is showing, it skips the click and waits for the user to move off the
 * sign-in page.
 */
package com.dalraria.programs.photographer.tasks.misc;

import com.dalraria.programs.photographer.tasks.Task;
import com.dalraria.programs.photographer.variables.Constants;
import com.dalraria.variables.LoginDetails;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SignIn extends Task{

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("(phone for mobile accounts)");
	}

	@Override
	public void execute() {
		System.out.println("Signing In...");
		
		// Waits directly on Constants.WAIT, which throws a timeout if the field is not clickable
		// in time.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		
		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
		
		// Each field is cleared before typing, so a retried sign-in does not append to old text.
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		
		// The captcha wait in the else branch throws a timeout if the user has not left the page
		// within WAIT's limit.
		if(!Constants.DRIVER.getPageSource().contains("Enter the characters you see")) {
			WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
			
			signInButton.click();
		}
		else {
			// Captcha shown: wait until the user has left the sign-in page
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}

}
