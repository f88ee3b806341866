/*
 * Signs in with the stored email and password whenever the page shows the email prompt;
 * GatherOffers holds back while that prompt is present, so sign-in runs first.
 */
package com.dalraria.programs.buyer2.task.miscellaneous;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;
import com.dalraria.variables.LoginDetails;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SignIn extends Task{

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Email (phone for mobile accounts)");
	}

	@Override
	public void execute() {
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
		username.clear();

		username.sendKeys(LoginDetails.EMAIL);

		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		// With a character challenge on the page the sign-in button is not clicked; the code
		// instead blocks until the URL no longer contains signin, so the form has to be completed
		// some other way.
		if(!Constants.DRIVER.getPageSource().contains("Enter the characters you see")){
			WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
		}else{
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}
	
}
