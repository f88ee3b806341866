/*
 * Fills in the sign-in form when the page shows the sign-in prompt, then blocks until the URL no
 * longer contains "signin". The activate method decides from page text, and execute then expects
 * the email and password fields to exist, so it waits for the email field before looking them up.
 */
package com.dalraria.programs.listersr.tasks.miscellaneous;

import com.dalraria.programs.listersr.tasks.Task;
import com.dalraria.programs.listersr.variables.Helper;
import com.dalraria.programs.listersr.variables.Variables;
import com.dalraria.variables.LoginDetails;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SignIn extends Task{

	@Override
	public boolean activate() {
		// The test uses page text, not the URL, so any page that shows this hint counts as the
		// sign-in page.
		return Variables.DRIVER.getPageSource().contains("(phone for mobile accounts)");
	}

	@Override
	public void execute() {
		System.out.println("Signing In...");
		
		// Both fields are looked up only after this wait, so neither lookup runs before the form
		// has loaded.
		Helper.waitByID("ap_email");
		
		WebElement username = Variables.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Variables.DRIVER.findElement(By.id("ap_password"));
		
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		
		// With a captcha on the page the button is not clicked; the credentials stay typed in, and
		// the wait below lasts only as long as the WAIT timeout.
		if(!Variables.DRIVER.getPageSource().contains("Enter the characters you see")) {
			WebElement signInButton = Variables.DRIVER.findElement(By.id("signInSubmit"));
			
			signInButton.click();
			// The click may return before the next page has begun to load
			Variables.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
		else {
			// Captcha shown: wait until the user has left the sign-in page
			Variables.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}

}
