/*
 * Fills in and submits the support message for the current order, choosing the text by that
 * order's attempt count. It then reloads the contact page so the navigation steps can match again.
 * On success ORDER_IDS_DONE is advanced, which moves the later steps on to the next order.
 */
package com.dalraria.programs.feedbackfighter.tasks.input;

import com.dalraria.programs.feedbackfighter.tasks.Task;
import com.dalraria.programs.feedbackfighter.variables.Constants;
import com.dalraria.programs.feedbackfighter.variables.FileHelper;
import com.dalraria.programs.feedbackfighter.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SendMessage extends Task {

	@Override
	public boolean activate() {
		if(Constants.DRIVER.getTitle().contains("Contact Seller Support")) {
			if(Constants.DRIVER.findElements(By.id("subject_customer_orders")).size() > 0) {
				if(Constants.DRIVER.findElements(By.id("subject_customer_orders")).get(0).isDisplayed()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void execute() {
		WebElement textBox = Constants.DRIVER.findElement(By.id("customer_orders_info"));
		// The attempt number at the current index picks which message file FileHelper reads. A
		// null result means every message for that order has been used, and getMessage has already
		// advanced ORDER_IDS_DONE in that case.
		String message = new FileHelper().getMessage(Variables.ORDER_ID_ATTEMPTS.get(Variables.ORDER_IDS_DONE));
		
		if(message != null) {
			textBox.sendKeys(message);
			sleep(3000);
			// Ticks the flag checkbox, with fixed pauses on either side so the page can react.
			WebElement urgentBox = Constants.DRIVER.findElement(By.id("biz_crit_flag_customer_orders"));
			urgentBox.click();
			sleep(3000);
			
			// If the intent question is shown, it is answered with no before the form is sent.
			if(Constants.DRIVER.findElements(By.id("is-intent-yes")).size() > 0) {
				if(Constants.DRIVER.findElement(By.id("is-intent-yes")).isDisplayed()) {
					WebElement noButton = Constants.DRIVER.findElement(By.id("is-intent-no"));
					noButton.click();
					sleep(1000);

				}
			}
			
			WebElement sendButton = Constants.DRIVER.findElement(By.id("customer_orders_submit-announce"));
			sendButton.click();
			// A clickable caseIDText is taken as proof the case was created, and only then does
			// the index move to the next order.
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("caseIDText")));
			Variables.ORDER_IDS_DONE++;
			Constants.DRIVER.get("https://sellercentral.amazon.com/cu/contact-us?_encoding=UTF8&ref_=ag_contactus_shel_xx#");
		}else {
			System.out.println("Failed Feedback Attempt");
			Constants.DRIVER.get("https://sellercentral.amazon.com/cu/contact-us?_encoding=UTF8&ref_=ag_contactus_shel_xx#");
		}
	}
	
	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

}
