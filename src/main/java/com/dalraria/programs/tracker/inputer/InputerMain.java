/*
 * Signs into the seller site, then works through each line in Constants.CUSTOMER_ORDERS, expected
 * in the "orderID:tracking" form that FileInformation.writeFile produces. Lines containing "null"
 * are skipped. For each remaining line it opens the order, clicks edit shipment, types the
 * tracking number, re-confirms, and polls until the update message appears. Orders are handled one
 * at a time in list order, all in the single shared browser.
 */
package com.dalraria.programs.tracker.inputer;

import com.dalraria.programs.tracker.inputer.variables.Constants;
import com.dalraria.variables.LoginDetails;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class InputerMain {

	public static void main(String[] args) {
		
		//Disable console warning report
		Logger logger = Logger.getLogger("");
		logger.setLevel(Level.OFF);
		
		signIn();
	
		
		for (int customer = 0; customer < Constants.CUSTOMER_ORDERS.size(); customer++){
			// Skips the "null - ..." markers recorded when no order or tracking data was found.
			if (!Constants.CUSTOMER_ORDERS.get(customer).contains("null")){
				//Find orderID and tracking number
				String fullLine = Constants.CUSTOMER_ORDERS.get(customer);
				System.out.println(fullLine);
				// Splits at the first colon, so "111-222:1Z99" gives "111-222" and "1Z99"; a line
				// without a colon makes substring(0, -1) throw.
				String orderID = fullLine.substring(0, fullLine.indexOf(":"));
				String trackingNumber = fullLine.substring(fullLine.indexOf(":")+1);
				
				
				System.out.println("Going to Shipping Page");
				Constants.DRIVER.get("https://sellercentral.amazon.com/hz/orders/details?_encoding=UTF8&orderId=" + orderID + "&ref_=ag_orddet_cont_myo");
				
				//Wait for page to load
				Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector("a[href*='edit-shipment']")));
				
				System.out.println("Clicking Edit Button");
				//Find edit button
				WebElement edit = Constants.DRIVER.findElement(By.cssSelector("a[href*='edit-shipment']"));
				edit.click();
				
				
				Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector("input[id*='trackingID']")));
				
				System.out.println("Typing in Tracking ID");
				WebElement trackingIDBox = Constants.DRIVER.findElement(By.cssSelector("input[id*='trackingID']"));
				// sendKeys appends to any text already in the box rather than replacing it.
				trackingIDBox.sendKeys(trackingNumber);
				
				// A fixed 800 ms pause gives the page time to take the typed value before the save
				// click.
				sleep(800);
				
				System.out.println("Saving");
				WebElement saveButton = Constants.DRIVER.findElement(By.cssSelector("button[name*='Re-confirm']"));
				saveButton.click();
			
				// Polls once a second with no upper limit, so the run stalls here if the message
				// never appears.
				while (!Constants.DRIVER.getPageSource().contains("Your shipment has been updated")){
					sleep(1000);
				}
				
				System.out.println(orderID + " has been completed!");
				System.out.println("----------------------------------------------");
			}
			
		}
		
		System.out.println("Completed Input");
		
		Constants.DRIVER.close();
		Constants.DRIVER.quit();
	}
	
	private static void sleep(int time){
		try {Thread.sleep(time);} catch (InterruptedException e) {e.printStackTrace();}
	}
	
	private static void signIn(){
		
		Constants.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
	
		//Wait for email box to load
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));

		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
		//Enter email and password
		username.clear(); username.sendKeys(LoginDetails.EMAIL);
		password.clear(); password.sendKeys(LoginDetails.PASSWORD);
	
		// Same challenge handling as in ExtracterMain: without a click, the wait needs sign-in to
		// finish some other way within 20 seconds.
		if(!Constants.DRIVER.getPageSource().contains("Enter the characters you see")){
			
			WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
			
			//Wait until page loads
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
		else{
			//Wait until page loads
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	
	}
	
}
