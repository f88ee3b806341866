package com.dalraria.programs.deleter;

import com.dalraria.programs.deleter.variables.Constants;
import com.dalraria.variables.LoginDetails;

import java.util.ArrayList;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Signs in to Seller Central, then deletes every listing of each banned ASIN through the row's
 * action menu, confirming each. An ASIN with no listings is passed over.
 */
public class TheDoctor {
	/**
	 * Signs in once, then handles the ASINs in list order. The browser is closed and quit only
	 * after the last ASIN, so an exception thrown by any wait leaves it open.
	 */
	public void start() {
		signIn();

		for(String asin : Constants.BANNED_ASINS) {
			// Search the inventory for the ASIN
			Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + asin + ";pagination:1;");

			// The search box being clickable marks the inventory as loaded before its rows are
			// read. After 20 seconds the timeout is thrown out of start.
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));

			// The delete action of a row's menus holds its page in data-action-string; a row's two
			// menus hold the same one, and menus without it are passed over
			ArrayList<String> deleteURLS = new ArrayList<String>();

			for(WebElement option : Constants.DRIVER.findElements(By.xpath("//select[contains(@class,'a-native-splitdropdown')]/option[text()='Delete product and listing']"))) {
				if(!deleteURLS.contains(option.getAttribute("data-action-string"))) {
					deleteURLS.add(option.getAttribute("data-action-string"));
				}
			}

			// Every delete URL is read before any of them is loaded, because leaving the inventory
			// page makes the option elements stale.
			for(String deleteURL : deleteURLS) {
				Constants.DRIVER.get(deleteURL);

				// Confirm, then wait until the inventory shows again
				Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("confirm-delete"))).click();

				// Waiting for the inventory again lets each delete finish before the next delete
				// page is loaded.
				Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
			}

			// Counts the delete pages visited, so an ASIN with no listings prints 0.
			System.out.println(asin + ": " + deleteURLS.size() + " listings deleted");
		}

		// Close program when done
		Constants.DRIVER.close();

		// close ends the window and quit ends the driver session.
		Constants.DRIVER.quit();
	}

	// Sign in to seller central
	private void signIn() {
		Constants.DRIVER.get("https://sellercentral.amazon.com/ap/signin?_encoding=UTF8&language=en_US&openid.assoc_handle=sc_na_amazon&openid.claimed_id=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.identity=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.mode=checkid_setup&openid.ns=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0&openid.ns.pape=http%3A%2F%2Fspecs.openid.net%2Fextensions%2Fpape%2F1.0&openid.pape.max_auth_age=0&openid.return_to=https%3A%2F%2Fsellercentral.amazon.com%2Fgp%2Fhomepage.html%3Fie%3DUTF8%26*Version*%3D1%26*entries*%3D0&pageId=sc_na_amazon");

		// A timeout here is thrown out of start before the form is touched.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));

		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));

		username.clear();
		username.sendKeys(LoginDetails.EMAIL);

		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);

		// Nothing checks that sign-in worked. The fixed sleep below is the only pause before the
		// first inventory page loads.
		Constants.DRIVER.findElement(By.id("signInSubmit")).click();

		// Wait for page to load
		sleep(5000);
	}

	/**
	 * An interrupt ends the sleep early and is only printed.
	 */
	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
