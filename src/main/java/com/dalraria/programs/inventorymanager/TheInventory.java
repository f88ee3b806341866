package com.dalraria.programs.inventorymanager;

import com.dalraria.programs.inventorymanager.variables.Constants;
import com.dalraria.programs.inventorymanager.variables.Variables;
import com.dalraria.variables.LoginDetails;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Signs in, collects the SKU and ASIN of every merchant-fulfilled listing matching each search
 * term, then sets each listing's quantity to that term's option.
 */
public class TheInventory {
	// Gets the listings and updates their quantities
	public void start() {
		signIn();

		// With no search terms, a single-space term is added so the listing page is still loaded
		// and scraped once.
		if(Variables.SEARCH_TERMS.size() == 0) {
			Variables.SEARCH_TERMS.add(" ");
		}

		getAllListings();

		changeQuantites();

		// Close program when done
		Constants.DRIVER.close();

		Constants.DRIVER.quit();
	}

	// Edit quantites that are listed
	private void changeQuantites() {
		// Walks by index because LISTING_SKUS, LISTING_ASINS and QUANTITIES are parallel: index i
		// is one listing in all three.
		for(int i = 0; i < Variables.LISTING_SKUS.size(); i++) {

			// Go to the listing's edit page
			Constants.DRIVER.get("https://catalog.amazon.com/abis/product/DisplayEditProduct?marketplaceID=ATVPDKIKX0DER&ref=xx_myiedit_cont_myifba&sku=" + Variables.LISTING_SKUS.get(i) + "&asin=" + Variables.LISTING_ASINS.get(i) + "&productType=HOME#offer");

			// Wait for quantity box to show
			waitForElement();

			System.out.println("Element found");

			WebElement quantityBox = Constants.DRIVER.findElement(By.id("quantity"));

			quantityBox.clear();

			// Enter the new quantity
			quantityBox.sendKeys(Variables.QUANTITIES.get(i));

			sleep(2000);

			// If the submit button isn't clickable within the wait, or any other error occurs
			// here, the listing is left unsubmitted but still counted in the progress line.
			try {
				Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
			} catch (Throwable t) {
				System.out.println("Skipping ASIN");

				System.out.println((i + 1) + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
				continue;
			}

			// Submit quantity
			WebElement listButton = Constants.DRIVER.findElement(By.id("main_submit_button"));

			listButton.click();

			// Wait for page to update
			waitForPageLoad();

			System.out.println((i + 1) + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
		}
	}

	// Wait for quantity box to be available
	private void waitForElement() {
		// Refreshes and calls itself again after every timeout, with no retry limit. Each attempt
		// costs the wait's timeout plus a 5 second pause.
		try {
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("quantity")));
		} catch (TimeoutException e) {
			System.out.println("Unclickable");

			Constants.DRIVER.navigate().refresh();

			sleep(5000);

			waitForElement();
		}
	}

	// Wait for listing to submit
	private void waitForPageLoad() {
		// A submit counts as finished once the title contains "Manage". On timeout the page is
		// refreshed, the submit button is clicked again if it is still there, and the wait repeats
		// with no limit.
		try {
			Constants.WAIT.until(ExpectedConditions.titleContains("Manage"));
		} catch (TimeoutException e) {
			System.out.println("Waiting for page load");

			Constants.DRIVER.navigate().refresh();

			sleep(7000);

			// findElements returns an empty list instead of throwing, so this checks for the
			// button without an exception.
			if(Constants.DRIVER.findElements(By.id("main_submit_button")).size() != 0) {
				WebElement listButton = Constants.DRIVER.findElement(By.id("main_submit_button"));

				listButton.click();
			}

			// Keep waiting until the listing is submitted
			waitForPageLoad();
		}
	}

	// Goes through every page of listings
	private void getAllListings() {

		// searchTermsCompleted indexes both SEARCH_TERMS and QUANTITY_OPTIONS. pageNumber counts
		// the pages scraped for the current term and goes back to 0 for each new term.
		int searchTermsCompleted = 0;

		int pageNumber = 0;

		Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");

		sleep(5000);
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));

		while (Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
			System.out.println("Check if there are results");

			if(!Constants.DRIVER.getPageSource().contains("You currently have no listings")) {

				// Only look for listings where amazon isn't fullfilling orders
				fullfilledByMerchant();

				System.out.println("Scraping Skus and ASINS");

				// Get the sku and asin data from each listing row on this page
				List<WebElement> listingRows = Constants.DRIVER.findElements(By.cssSelector("tr[data-delayed-dependency-data*='Price']"));

				for(int row = 0; row < listingRows.size(); row++) {
					// The attribute holds quoted key/value text. Adding 6 skips `Sku":"` and
					// adding 7 skips `Asin":"`, so `"Sku":"AB-1","GlType"` yields AB-1.
					String listingData = listingRows.get(row).getAttribute("data-delayed-dependency-data");

					// Extract the sku from the attribute string
					Variables.LISTING_SKUS.add(listingData.substring(listingData.indexOf("Sku") + 6, listingData.indexOf("\",\"GlType")));

					// Extract the asin from the attribute string
					Variables.LISTING_ASINS.add(listingData.substring(listingData.indexOf("Asin") + 7, listingData.indexOf("\",\"ProductType")));

					// Add quantity option
					Variables.QUANTITIES.add(Variables.QUANTITY_OPTIONS.get(searchTermsCompleted));
				}

				// Set up next page counters here
				pageNumber++;

				// Check if they are more pages
				System.out.println("Check if there are more pages");

				// Get page count
				String totalPageCount = Constants.DRIVER.findElement(By.className("mt-totalpagecount")).getText();

				// Drops the first three characters of the page-count label; the rest must parse as
				// an integer or valueOf throws NumberFormatException.
				if (Integer.valueOf(totalPageCount.substring(3)) == pageNumber) {
					System.out.println("No pages found");

					searchTermsCompleted += 1;
					pageNumber = 0;

					System.out.println("Check if there are more search terms");

					if(Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
						// Load next search term
						Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");

						Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
					}

				} else {
					System.out.println("Next Page");

					// Click next
					Constants.DRIVER.findElement(By.cssSelector("a[href*='#next']")).click();

					// Fixed pause for the next page, then wait for the search box before scraping
					// again.
					sleep(10000);

					Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
				}

			} else {
				// Add one to search terms done
				searchTermsCompleted += 1;

				// Load next search term
				if(Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
					Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");

					Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
				}

				System.out.println("No Listings");
			}
		}

		System.out.println(NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " listings to complete");
	}

	// Will show only listings where amazon isn't handling orders
	private void fullfilledByMerchant() {
		// On any failure, including a missing filter or no matching rows, it waits 5 seconds and
		// calls itself again with no limit.
		try {
			Constants.DRIVER.findElement(By.cssSelector("input[value*='FulfilledByMerchant']")).click();

			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.cssSelector("tr[data-delayed-dependency-data*='Price']")));

			sleep(5000);
		} catch (Throwable t) {
			sleep(5000);

			fullfilledByMerchant();
		}
	}

	// Sign in to seller central
	private void signIn() {
		// Signin
		Constants.DRIVER.get("https://sellercentral.amazon.com/ap/signin?_encoding=UTF8&language=en_US&openid.assoc_handle=sc_na_amazon&openid.claimed_id=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.identity=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.mode=checkid_setup&openid.ns=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0&openid.ns.pape=http%3A%2F%2Fspecs.openid.net%2Fextensions%2Fpape%2F1.0&openid.pape.max_auth_age=0&openid.return_to=https%3A%2F%2Fsellercentral.amazon.com%2Fgp%2Fhomepage.html%3Fie%3DUTF8%26*Version*%3D1%26*entries*%3D0&pageId=sc_na_amazon");

		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));

		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));

		username.clear();
		username.sendKeys(LoginDetails.EMAIL);

		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);

		WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
		signInButton.click();

		// Wait for page to load
		sleep(5000);
	}

	/**
	 * An interrupt is printed and swallowed, and the caller carries on as if the full time had
	 * passed.
	 */
	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
