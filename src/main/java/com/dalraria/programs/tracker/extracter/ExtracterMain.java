/*
 * Signs into the shopping site in a headless browser, then searches order history for each
 * customer name from the packing slip and collects one tracking result per name. Each search ends
 * in either the tracking text from the order's tracking page or a "null - ..." marker, so the
 * results stay index-aligned with the names. The first access to Constants runs its static setup,
 * which parses the PDF before the browser opens. FileInformation.writeFile then pairs each result
 * with the order ID at the same index.
 */
package com.dalraria.programs.tracker.extracter;

import com.dalraria.programs.tracker.extracter.variables.Constants;
import com.dalraria.variables.LoginDetails;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ExtracterMain {

	public static void main(String[] args) {
		
		//Disable console warning report
		Logger logger = Logger.getLogger("");
		// Turns off the root logger, which silences java.util.logging output from every library,
		// including HtmlUnit's warnings, and hides their errors too.
		logger.setLevel(Level.OFF);
		
		// Order-history pages need a signed-in session, so this must run before the loop.
		signIn();
		
		// Gets exactly one entry per customer, so position i matches the i-th name and, later, the
		// i-th order ID.
		ArrayList<String> trackingNumbers = new ArrayList<String>();
		
		/*
		 *  1) Navigate to order
		 *  2) Find Tracking Number
		 */
		
		for (int i = 0; i < Constants.CUSTOMER_NAMES.size(); i++){
			System.out.println("Navigating to order page: " + Constants.CUSTOMER_NAMES.get(i));
			// The customer's full name is used as the order-history search term.
			Constants.DRIVER.get("https://www.amazon.com/gp/your-account/order-history/ref=oh_aui_search?opt=ab&search=" + Constants.CUSTOMER_NAMES.get(i));
			//Wait for page to load
			Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.className("a-link-normal")));
		
			// Markers contain "null", which is how InputerMain knows to skip these lines.
			if (Constants.DRIVER.getPageSource().contains("No results found")){
				trackingNumbers.add("null - No Results Found");
				System.out.println("--------------------------");
			}
			else {
				//Click Order Details Button
				System.out.println("Clicking 'Order Details'");
				// findElement returns the first match, so when a name matches several orders only
				// the first result is followed.
				WebElement view = Constants.DRIVER.findElement(By.partialLinkText("Order details"));
				view.click();
				
				//Wait for page to load
				Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector("a[href*='/gp/your-account/ship-track/']")));
				
				//Click Track Package Button - Find element by css selector (a[href*='/gp/your-account/ship-track/'])
				System.out.println("Clicking on 'Track Package'");
				WebElement trackButton = Constants.DRIVER.findElement(By.cssSelector("a[href*='/gp/your-account/ship-track/']"));
				trackButton.click();
			
				//Wait for page to load
				Constants.WAIT.until(ExpectedConditions.urlContains("ship-track"));
			
				//Determine if tracking info exists
				
				//Find tracking number
				System.out.println("Reading Tracking Number");
				// The "Carrier:" label appears only when the tracking page shows shipment details.
				if (Constants.DRIVER.getPageSource().contains("Carrier:")){
					// This absolute XPath depends on the exact page layout and throws
					// NoSuchElementException if it shifts.
					String trackingNumber = Constants.DRIVER.findElement(By.xpath("//*[@id='a-page']/div[2]/div[5]/div[2]/div[1]/div[1]/div[2]/div/div/div[2]/div")).getText();
					// Skips "#" and the two characters after it; for "Tracking #: 1Z999", indexOf
					// gives 9, so the text from 12 on is "1Z999".
					trackingNumbers.add(trackingNumber.substring(trackingNumber.indexOf("#") + 3)); //Corrected tracking number added to TrackingNumbers ArrayList
					
				}
				else {
					trackingNumbers.add("null - No Tracking Information");
				}
			
				System.out.println("--------------------------");
			}
		}
		
		// Parsing happens again here, through getOrderID, from the lines already parsed for the
		// names.
		Constants.FILE_INFORMATION.writeFile(trackingNumbers);
		
		System.out.println("Completed!");
		
		// close ends the window and quit shuts down the driver session.
		Constants.DRIVER.close();
		Constants.DRIVER.quit();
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
	
		// With the character challenge shown, nothing is submitted, and the wait only passes if
		// sign-in finishes some other way within 20 seconds; otherwise it throws TimeoutException.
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
	
	public static void sleep(long time){
		// An interrupt is printed and swallowed, so the pause may end early.
		try {Thread.sleep(time);} catch (InterruptedException e) {e.printStackTrace();}
	}

}
