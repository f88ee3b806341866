/*
 * Signs into the seller account in its own Chrome session, builds parallel lists of ASINs, SKUs
 * and prices, then sets each listing's price and shipping template on its edit page. The lists
 * come either from the inventory search, page by page for each search term, or from a downloaded
 * inventory report when the first term looks like an ASIN. editFile writes the full ASIN:price
 * list to TXT_FILE_PATH before any edit, and removeFirstASIN rewrites it after each listing, so
 * the file holds the entries not yet handled. start runs these steps in that order and closes the
 * browser at the end.
 */
package com.dalraria.programs.pricechanger;

import com.dalraria.programs.pricechanger.variables.FileHelper;
import com.dalraria.programs.pricechanger.variables.Variables;
import com.dalraria.variables.LoginDetails;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

public class ThePricer {
	
	private WebDriver driver;
	private WebDriverWait wait;
	/**
	 * Count of listings changePrice has handled; removeFirstASIN writes the file from this index
	 * on.
	 */
	private int asinsCompleted = 0;

	public void start() {
		setupDriver();
		signIn();
		// SEARCH_TERMS must already hold at least one entry; a first term containing "B0" is taken
		// as an ASIN list and anything else as search text.
		if(!Variables.SEARCH_TERMS.get(0).contains("B0"))
			getAllListings();
		else 
			scrapeReport();
		editFile();
		changePrice();
		driver.close(); 
		driver.quit();
	}	
	
	private void editFile() {
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(Variables.TXT_FILE_PATH)));
			// Index i pairs LISTING_ASINS with LISTING_PRICES, one entry per listing.
			for(int i = 0; i < Variables.LISTING_ASINS.size(); i++) {
				writer.write(Variables.LISTING_ASINS.get(i) +
							 ":" + Variables.LISTING_PRICES.get(i));
				writer.newLine();
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void setupDriver() {
		// Downloads go to the Desktop, which is where getFile looks for the report. Chrome takes
		// only an absolute folder and downloads elsewhere when given a relative one.
		String downloadFilepath = "C:/Users/" + System.getProperty("user.name") + "/Desktop/";
		HashMap<String, Object> chromePrefs = new HashMap<String, Object>();
		chromePrefs.put("profile.default_content_settings.popups", 0);
		chromePrefs.put("download.default_directory", new File(downloadFilepath).getAbsolutePath());
		ChromeOptions options = new ChromeOptions();
		options.setExperimentalOption("prefs", chromePrefs);
		DesiredCapabilities cap = DesiredCapabilities.chrome();
		cap.setCapability("acceptSslCerts", false);
		cap.setCapability("chromeOptions", options);
		driver = new ChromeDriver(cap);
		wait = new WebDriverWait(driver, 20);
	}
	
	private void scrapeReport() {
		System.out.println("Downloading Report...");
		driver.get("https://sellercentral.amazon.com/listing/reports");
		wait.until(ExpectedConditions.elementToBeClickable(By.name("report-request-button")));
		WebElement request = driver.findElement(By.name("report-request-button"));
		request.click();
		wait.until(ExpectedConditions.elementToBeClickable(By.className("a-alert-content")));
		// While the completed cell's text contains "Not", the page is reloaded every 5 seconds to
		// see the status change.
		while(driver.findElement(By.cssSelector("td[id*='-completed'")).getText().contains("Not")) {
			sleep(5000);
			driver.navigate().refresh();
		}
		WebElement downloadLink = driver.findElement(By.cssSelector("a[href*='/listing/reports/download'"));
		// The newest report before the click is kept so the wait below can tell the new download
		// apart.
		File oldReport = getFile();
		downloadLink.click();
		// Waits until the report downloaded now is complete, newer than any report already on the
		// Desktop.
		while(getFile() == null || getFile().equals(oldReport)) {
			sleep(1000);
		}
		System.out.println("Scraping");
		ArrayList<String> scrapedASINS = new ArrayList<String>();
		ArrayList<String> scrapedSKUS = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(getFile()));
			String line = null;
			while((line = reader.readLine()) != null) {
				// For a tab-separated line "S1\tMug\tB0X\t9" the SKU is "S1" and the ASIN "B0X";
				// lines without "B0" add nothing.
				if(line.contains("B0")) {
					// The SKU is the text before the first tab. The ASIN runs from the
					// first "B0" to the next tab.
					scrapedSKUS.add(line.substring(0, line.indexOf("\t")));
					line = line.substring(line.indexOf("B0"));
					scrapedASINS.add(line.substring(0, line.indexOf("\t")).replace("\t", ""));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Keeps the order of SEARCH_TERMS. Terms missing from the report are dropped with their
		// price, and indexOf takes the first matching row.
		for(String asin : Variables.SEARCH_TERMS) {
			int asinIndex = scrapedASINS.indexOf(asin);
			if(asinIndex != -1) {
				Variables.LISTING_ASINS.add(scrapedASINS.get(asinIndex));
				Variables.LISTING_SKUS.add(scrapedSKUS.get(asinIndex));
				// The price is taken at the term's first index in SEARCH_TERMS, so PRICE must run
				// parallel to SEARCH_TERMS.
				Variables.LISTING_PRICES.add(Variables.PRICE.get(Variables.SEARCH_TERMS.indexOf(asin)));
			}
		}
	}
	
	/**
	 * Returns the newest Desktop file whose name contains "Inventory+Report" and whose download is
	 * complete (Chrome's unfinished ones end in .crdownload), or null.
	 */
	private File getFile() {
		File[] desktopFiles = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop").listFiles();
		File report = null;
		for(File file : desktopFiles) {
			if(file.getName().contains("Inventory+Report") && !file.getName().endsWith(".crdownload")
					&& (report == null || file.lastModified() > report.lastModified())) {
				report = file;
			}
		}
		return report;
	}
	
	private void changePrice() {
		// Each pass loads the edit page for SKU and ASIN i on its offer section; LISTING_SKUS,
		// LISTING_ASINS and LISTING_PRICES must share indices.
		for(int i = 0; i < Variables.LISTING_SKUS.size(); i++) {
			driver.get("https://catalog.amazon.com/abis/product/DisplayEditProduct?marketplaceID=ATVPDKIKX0DER&"
					+  "ref=xx_myiedit_cont_myifba&sku=" + Variables.LISTING_SKUS.get(i) + "&asin=" + Variables.LISTING_ASINS.get(i) + 
					"&productType=HOME#offer");
			// checkSignIn logs in again if the session landed on the sign-in form, and
			// waitForElement refreshes until the price box is clickable.
			sleep(1000);
			checkSignIn();
			waitForElement();
			WebElement priceBox = driver.findElement(By.id("standard_price"));
			priceBox.clear();
			priceBox.sendKeys(Variables.LISTING_PRICES.get(i));
			try {
				wait.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
			}catch(Throwable t) {
				System.out.println((i + 1) + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
				asinsCompleted++;
				removeFirstASIN();
				continue;
			}
			// The price is text, parsed here to choose the shipping range.
			changeShippingTemplate(Double.valueOf(Variables.LISTING_PRICES.get(i)));
			sleep(1500);
			try {
				wait.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
			}catch(Throwable t) {
				System.out.println((i + 1) + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
				asinsCompleted++;
				removeFirstASIN();
				continue;
			}
			WebElement listButton = driver.findElement(By.id("main_submit_button"));
			listButton.click();
			sleep(1000);
			checkSignIn();
			// A page title containing "Manage" is what waitForPageLoad takes as the end of the
			// submit.
			waitForPageLoad();
			// NumberFormat in the US locale groups the total, so 1234 listings print as "1/1,234
			// Done".
			System.out.println((i + 1) + "/" + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " Done");
			asinsCompleted++;
			removeFirstASIN();
		}	
	}
	
	/**
	 * Rewrites TXT_FILE_PATH with the entries from asinsCompleted to the end; with 5 listings,
	 * after the second one asinsCompleted is 2 and the file keeps entries 2, 3 and 4.
	 */
	private void removeFirstASIN() {
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(Variables.TXT_FILE_PATH)));
			for(int i = asinsCompleted; i < Variables.LISTING_ASINS.size(); i++) {
				writer.write(Variables.LISTING_ASINS.get(i) +
							 ":" + Variables.LISTING_PRICES.get(i));
				writer.newLine();
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void changeShippingTemplate(double price) {
		// Option texts are read as "$min-$max": for "$10-$20" min is "10" and max "20", and a
		// price of 15.5 falls inside, so that text is selected.
		for(WebElement option : driver.findElements(By.cssSelector("option[value*='$']"))) {
			String optionText = option.getText();
			String minPrice = optionText.substring(optionText.indexOf("$") + 1, optionText.indexOf("-"));
			String maxPrice = optionText.substring(optionText.indexOf("-$") + 2);
			// Both ends are inclusive, so a price of 20 fits both "$10-$20" and "$20-$30" and the
			// first in page order wins; when none fits, the template is left as it was.
			if((price >= Double.valueOf(minPrice) && price <= Double.valueOf(maxPrice))) {
				Select comboBox = new Select(driver.findElement(By.id("merchant_shipping_group_name")));
				comboBox.selectByVisibleText("$" + minPrice + "-$" + maxPrice);
				break;
			}
		}
		sleep(500);
	}
	
	/**
	 * Retries with no limit: each timeout costs up to 20 seconds, then a refresh and a 1-second
	 * pause, and adds a stack frame through the recursive call.
	 */
	private void waitForElement() {
		try {
			wait.until(ExpectedConditions.elementToBeClickable(By.id("standard_price")));
		}catch(TimeoutException e) {
			driver.navigate().refresh();
			sleep(1000);
			waitForElement();
		}
	}
	
	/**
	 * Same retry pattern as waitForElement, waiting for a title containing "Manage".
	 */
	private void waitForPageLoad() {
		try {
			wait.until(ExpectedConditions.titleContains("Manage"));
		}catch(TimeoutException e) {
			driver.navigate().refresh();
			sleep(1000);
			waitForPageLoad();
		}
	}
	
	private void getAllListings() {
		int searchTermsCompleted = 0;
		int pageNumber = 0;
		
		FileHelper fileHelper = new FileHelper();
		// Replaces what SEARCH_TERMS held with the terms FileHelper reads; PRICE is indexed by the
		// same position.
		Variables.SEARCH_TERMS = fileHelper.getSearchTerms();
		
		driver.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B"
				+ "%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
				+ Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
		wait.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
		while(Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
			//Make sure the search has listings
			if(driver.getPageSource().contains("You currently have no listings")) {
				// A term with no listings adds nothing and moves straight to the next term's
				// search.
				searchTermsCompleted++;
				if(Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
					driver.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B"
							+ "%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
							+ Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
					wait.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
					}
				continue;
			}
			// The FulfilledByMerchant filter is clicked on every page, followed by a fixed
			// 5-second pause before the rows are awaited.
			driver.findElement(By.cssSelector("input[value*='FulfilledByMerchant']")).click();
			sleep(5000);
			wait.until(ExpectedConditions.elementToBeClickable(By.cssSelector("tr[data-delayed-dependency-data*='Price']")));
			List<WebElement> listingRows = driver.findElements(By.cssSelector("tr[data-delayed-dependency-data*='Price']"));
			for(int row = 0; row < listingRows.size(); row++) {
				String listingData = listingRows.get(row).getAttribute("data-delayed-dependency-data");
				// The attribute holds quoted key-value text: +6 skips the three letters of Sku
				// plus the quote, colon and quote after them, so "Sku":"AB-1","GlType gives
				// "AB-1"; "Asin" uses +7 for its four letters.
				Variables.LISTING_SKUS.add(listingData.substring(listingData.indexOf("Sku") + 6, listingData.indexOf("\",\"GlType")));
				Variables.LISTING_ASINS.add(listingData.substring(listingData.indexOf("Asin") + 7, listingData.indexOf("\",\"ProductType")));
				// Every listing found for a term gets that term's single price.
				Variables.LISTING_PRICES.add(Variables.PRICE.get(searchTermsCompleted));
			}
			pageNumber++;
			String totalPageCount = driver.findElement(By.className("mt-totalpagecount")).getText(); //"of 3" where 3 is the total pages
			// substring(3) drops "of ", so "of 3" gives 3; after the third page pageNumber reaches
			// 3, the term is done and the next term's first page is loaded.
			if(Integer.valueOf(totalPageCount.substring(3)) == pageNumber) {
				searchTermsCompleted++;
				pageNumber = 0;
				if(Variables.SEARCH_TERMS.size() > searchTermsCompleted) {
					driver.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B"
							+ "%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
							+ Variables.SEARCH_TERMS.get(searchTermsCompleted) + ";pagination:1;");
					wait.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
					}
			}else {
				// Otherwise the next page is opened, with a fixed 10-second pause before the
				// search box is awaited.
				driver.findElement(By.cssSelector("a[href*='#next']")).click();
				sleep(10000);
				wait.until(ExpectedConditions.elementToBeClickable(By.id("myitable-search")));
			}
		}
		System.out.println(NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTING_SKUS.size()) + " listings to complete");
	}
	
	/**
	 * Fills the login form from LoginDetails and waits a fixed 5 seconds rather than for a page
	 * element.
	 */
	private void signIn() {
		driver.get("https://www.amazon.com/gp/sign-in.html");
		wait.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		WebElement username = driver.findElement(By.id("ap_email"));
		WebElement password = driver.findElement(By.id("ap_password"));
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		WebElement signInButton = driver.findElement(By.id("signInSubmit"));
		signInButton.click();
		sleep(5000);
	}
	
	/**
	 * An interrupt ends the pause early and is only printed; the caller carries on.
	 */
	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void checkSignIn() {
		// The sign-in form's "(phone for mobile accounts)" text marks a lost session, and the same
		// login steps as signIn are repeated; otherwise nothing happens.
		if(driver.getPageSource().contains("(phone for mobile accounts)")) {
			wait.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
			WebElement username = driver.findElement(By.id("ap_email"));
			WebElement password = driver.findElement(By.id("ap_password"));
			username.clear();
			username.sendKeys(LoginDetails.EMAIL);
			password.clear();
			password.sendKeys(LoginDetails.PASSWORD);
			WebElement signInButton = driver.findElement(By.id("signInSubmit"));
			signInButton.click();
			sleep(5000);
		}
	}

}
