package com.dalraria.programs.limiter;

import com.dalraria.programs.limiter.variables.Constants;
import com.dalraria.programs.limiter.variables.FileHelper;
import com.dalraria.programs.limiter.variables.Variables;
import com.dalraria.variables.LoginDetails;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * For each search term, works through every result page: expands variation rows, types the group's
 * minimum and maximum prices into each editable cell, saves, then moves to the next page.
 */
public class LimiterMain {
	// Sets the min and max prices of every listing in each group
	// to the values given for that group
	public void start() {
		new FileHelper().extractData();

		// Login
		signIn();

		// Run once for every group made
		for (int i = 0; i < Variables.SEARCH_TERMS.size(); i++) {
			// Go to listing page
			Constants.DRIVER.get("https://sellercentral.amazon.com/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
					+ Variables.SEARCH_TERMS.get(i) + ";pagination:1;");

			boolean allPagesDone = false;

			// Runs until a page has no next link.
			while (!allPagesDone) {
				// Wait for page to load
				Constants.WAIT
						.until(ExpectedConditions.elementToBeClickable(By.cssSelector("td[data-column*='minimumPrice']")));

				// Scroll to the bottom of the page
				Constants.DRIVER.findElement(By.id("myitable-gotopage")).click();

				sleep(1000);

				List<WebElement> variationArrows = Constants.DRIVER
						.findElements(By.cssSelector("div[class*='-expand']"));

				// Each variation arrow is clicked with a 2 second pause so its rows can load
				// before the next click.
				for (WebElement arrow : variationArrows) {
					Actions action = new Actions(Constants.DRIVER);

					action.click(arrow);

					action.perform();

					// Will now wait before going to the next variation dropdown
					sleep(2000);
				}

				// Wait for page to load
				Constants.WAIT.until(ExpectedConditions.numberOfElementsToBe(By.className("mt-loading-center"), 0));

				// Focus on the page
				Constants.DRIVER.findElement(By.id("myi-heading")).click();

				// Wait for loading dots to be gone
				sleep(5000);

				// Get minimum prices
				List<WebElement> minimumSection = Constants.DRIVER
						.findElements(By.cssSelector("td[data-column*='minimumPrice']"));

				// Get maximum prices
				List<WebElement> maximumSection = Constants.DRIVER
						.findElements(By.cssSelector("td[data-column*='maximumPrice']"));

				// Actions are what we will use to change prices
				Actions action = new Actions(Constants.DRIVER);

				// First set minimum
				for (int minimum = 0; minimum < minimumSection.size(); minimum++) {
					// Rows without an editable field are skipped, e.g. when an edit is already in progress
					if (!Variables.MIN_PRICE.get(Variables.SEARCH_TERMS_DONE).equals("0")
							&& minimumSection.get(minimum).findElements(By.cssSelector("div[class*='mt-icon-field']")).size() != 0) {
						// Reached only when the group's minimum isn't "0" ("0" leaves minimums
						// unchanged) and the cell has an editable field. SEARCH_TERMS_DONE moves
						// up once per group, in step with i.
						WebElement minimumBox = minimumSection.get(minimum)
								.findElement(By.cssSelector("div[class*='mt-icon-field']"));

						// Ctrl is held down over the "a", so Ctrl+A selects the existing value and the
						// typed price replaces it.
						action.keyDown(minimumBox, Keys.CONTROL).sendKeys("a").keyUp(Keys.CONTROL).sendKeys(
								Variables.MIN_PRICE.get(Variables.SEARCH_TERMS_DONE));
					}

					// Runs once per row, so each row's keys are sent before the next row.
					action.build().perform();
				}

				sleep(2000);

				// Now go to maximum
				Constants.DRIVER.findElement(By.id("sc-quick-search-switch")).click();

				// Then set maximum
				for (int maximum = 0; maximum < maximumSection.size(); maximum++) {
					// Rows without an editable field are skipped, e.g. when an edit is already in progress
					if (!Variables.MAX_PRICE.get(Variables.SEARCH_TERMS_DONE).equals("0")
							&& maximumSection.get(maximum).findElements(By.cssSelector("div[class*='mt-icon-field']")).size() != 0) {
						// Same rule as for minimums: "0" leaves maximums unchanged.
						WebElement maximumBox = maximumSection.get(maximum)
								.findElement(By.cssSelector("div[class*='mt-icon-field']"));

						action.keyDown(maximumBox, Keys.CONTROL).sendKeys("a").keyUp(Keys.CONTROL).sendKeys(
								Variables.MAX_PRICE.get(Variables.SEARCH_TERMS_DONE));
					}

					action.build().perform();
				}
				// Now we save these changes
				saveChanges();

				// Now scroll to the bottom
				Constants.DRIVER.findElement(By.id("myitable-gotopage")).click();

				sleep(1000);

				// Make sure there is a next page
				List<WebElement> nextButton = Constants.DRIVER.findElements(By.cssSelector("a[href*='#next']"));

				// findElements avoids an exception on the last page; an empty list ends the loop.
				if (nextButton.size() >= 1) {
					nextButton.get(0).click();

					sleep(10000);
				} else {
					allPagesDone = true;
				}
			}

			// Add one to the group counter
			Variables.SEARCH_TERMS_DONE += 1;
		}

		// When done close program
		Constants.DRIVER.close();

		Constants.DRIVER.quit();
	}

	// Saves new prices
	private void saveChanges() {
		// Tries the floating save button first and falls back to the fixed one. If neither exists,
		// the fallback's exception propagates.
		boolean tryFixedButton = false;

		try {
			Constants.DRIVER.findElement(By.id("a-autoid-3-announce-floating")).click();
		} catch (Throwable t) {
			tryFixedButton = true;
		}

		if (tryFixedButton) {
			Constants.DRIVER.findElement(By.id("a-autoid-3-announce")).click();
		}

		// These help refresh the page
		sleep(2000);

		// Waits for the price cells to return so the next step sees the reloaded table.
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.cssSelector("td[data-column*='minimumPrice']")));
	}

	/**
	 * An interrupt is printed and swallowed, and execution carries on.
	 */
	public void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// Logins to amz
	private static void signIn() {
		// Signin
		Constants.DRIVER.get(
				"https://sellercentral.amazon.com/ap/signin?_encoding=UTF8&language=en_US&openid.assoc_handle=sc_na_amazon&openid.claimed_id=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.identity=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.mode=checkid_setup&openid.ns=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0&openid.ns.pape=http%3A%2F%2Fspecs.openid.net%2Fextensions%2Fpape%2F1.0&openid.pape.max_auth_age=0&openid.return_to=https%3A%2F%2Fsellercentral.amazon.com%2Fgp%2Fhomepage.html&pageId=sc_na_amazon");

		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));

		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));

		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));

		username.clear();

		username.sendKeys(LoginDetails.EMAIL);

		password.clear();

		password.sendKeys(LoginDetails.PASSWORD);

		// Only submit if no captcha was given
		if (!Constants.DRIVER.getPageSource().contains("Enter the characters you see")) {
			WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));

			signInButton.click();

			// Wait until the url has signin is gone
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		} else {
			// A captcha was shown, so nothing is submitted here. This only waits, within the
			// shared timeout, for sign-in to be completed in the browser, and throws
			// TimeoutException otherwise.
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
	}
}
