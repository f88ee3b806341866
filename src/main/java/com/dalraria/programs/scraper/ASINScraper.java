/*
 * Runs two browser flows that feed the shared Variables lists. beginScrapingInventory signs into
 * Seller Central in Chrome, requests the listing report and waits until it has finished
 * generating. It then downloads the report to the Desktop, pulls an ASIN from each line, writes
 * the ASINs out and exits the JVM. beginScraping instead drives the shared Constants.DRIVER
 * through a loop of Task objects over every URL in the Scraper file. It can also visit the
 * variation pages collected on the way, and then writes the gathered ASINs.
 */
package com.dalraria.programs.scraper;

import com.dalraria.programs.scraper.task.Task;
import com.dalraria.programs.scraper.task.miscellaneous.BannedCheck;
import com.dalraria.programs.scraper.task.urlscraper.navigation.NavigateToNextPage;
import com.dalraria.programs.scraper.task.urlscraper.navigation.NavigateToURL;
import com.dalraria.programs.scraper.task.urlscraper.scraping.Scrape;
import com.dalraria.programs.scraper.variables.Constants;
import com.dalraria.programs.scraper.variables.FileInformation;
import com.dalraria.programs.scraper.variables.Variables;
import com.dalraria.variables.LoginDetails;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

public class ASINScraper {

	public static void main(String[] args) {
		
		// main only switches off the root logger; it starts neither flow.
		Logger chromeLogger = Logger.getLogger("");
	    chromeLogger.setLevel(Level.OFF);
	}
	
	public void beginScrapingInventory() {
		
		// getFile searches this same Desktop folder, so the two paths must stay in step.
		String downloadFilepath = "C:/Users/"+ System.getProperty("user.name") + "/Desktop/";
		
		HashMap<String, Object> chromePrefs = new HashMap<String, Object>();
		chromePrefs.put("profile.default_content_settings.popups", 0);
		chromePrefs.put("download.default_directory", downloadFilepath);
		
		ChromeOptions options = new ChromeOptions();
		// The prefs map reaches Chrome through the "prefs" experimental option; its
		// download.default_directory entry sends downloads to downloadFilepath.
		options.setExperimentalOption("prefs", chromePrefs);
		
		DesiredCapabilities cap = DesiredCapabilities.chrome();
		cap.setCapability("acceptSslCerts", false);
		cap.setCapability("chromeOptions", options);
		
		WebDriver driver = new ChromeDriver(cap);
		WebDriverWait wait = new WebDriverWait(driver,20);
		
		driver.get("https://sellercentral.amazon.com/inventory/");
	
		// Waits up to 20 seconds for the email field and throws a TimeoutException if it never
		// appears.
		signIn(driver, wait);
		
		// Finds the request button when it becomes clickable and clicks on it
		System.out.println("Downloading Report...");
		driver.get("https://sellercentral.amazon.com/listing/reports");
		wait.until(ExpectedConditions.elementToBeClickable(By.name("report-request-button")));
		
		WebElement request = driver.findElement(By.name("report-request-button"));
		request.click();
		
		wait.until(ExpectedConditions.elementToBeClickable(By.className("a-alert-content")));
		
		// Keep checking the result page for updates
		while (driver.findElement(By.cssSelector("td[id*='-completed'")).getText().contains("Not")) {
			// While the completed cell still says "Not", the report is being generated, so the
			// page is reloaded every five seconds to read it again.
			sleep(5000);
			driver.navigate().refresh();
		}
		
		// Download the report when done generating
		WebElement downloadLink = driver.findElement(By.cssSelector("a[href*='/listing/reports/download'"));
		// The newest report is noted before the click so the wait below can tell the new download
		// from an older file; it is null if there is none yet.
		File oldReport = getFile();
		downloadLink.click();
		
		// Waits until the report downloaded now is complete on the Desktop, newer than any report
		// already there.
		while (getFile() == null || getFile().equals(oldReport)) {
			sleep(1000);
		}
		
		System.out.println("Scraping");
		try {
			BufferedReader reader = new BufferedReader(new FileReader(getFile()));
			String line = null;
			while ((line = reader.readLine())!= null) {
				// For a line that contains "B0", everything up to the first tab is cut, the text
				// then starts at the first "B0" and ends at the next tab, so
				// "sku\tname\tB0ABC12345\t5" gives "B0ABC12345".
				if ( line.contains("B0") ) {
					line = line.substring(line.indexOf("\t")+"\t".length());
					line = line.substring(line.indexOf("B0"));
					line = line.substring(0, line.indexOf("\t"));
					System.out.println(line);
					Variables.ALL_ASINS.add(line);
				}
			}
			reader.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		FileInformation fileInfo = new FileInformation();
		fileInfo.writeInventoryASINS();
		
		driver.close();
		driver.quit();
		// System.exit ends the JVM, so control never returns to the caller.
		System.exit(0);
	}
	
	/**
	 * Returns the newest Desktop file whose name contains "Inventory+Report" and whose download is
	 * complete (Chrome's unfinished ones end in .crdownload), or null if none matches.
	 */
	private File getFile() {
		
		File[] desktopFiles = new File("C:/Users/"+ System.getProperty("user.name") + "/Desktop").listFiles();
		File report = null;
		
		for ( File file : desktopFiles ) {
			if ( file.getName().contains("Inventory+Report") && !file.getName().endsWith(".crdownload")
					&& (report == null || file.lastModified() > report.lastModified()) ) {
				report = file;
			}
		}
		
		return report;
	}
	
	public void beginScraping() {
		
		// Points the shared URL_FILE at the first Scraper file, then loads ALL_URLS through
		// FileInformation.
		Variables.URL_FILE = new com.dalraria.variables.FileReader().getFirstFile("Scraper");	
		FileInformation fileInfo = new FileInformation();
		Variables.ALL_URLS = fileInfo.getURLS();
		
		ArrayList<Task> taskList = new ArrayList<Task>();
		// Each pass tries the tasks in this order, and each task's activate checks its own page
		// state.
		taskList.addAll(Arrays.asList(new Task[]{new Scrape(),new NavigateToNextPage(),new NavigateToURL(),new BannedCheck()}));
		
		// Begin the scraping on the first URL
		Constants.DRIVER.get(Variables.ALL_URLS.get(0));
		
		// NavigateToURL clears ALL_URLS after the last URL, which ends this loop. Each task costs
		// one second per pass, and one more when it runs.
		while ( !Variables.ALL_URLS.isEmpty() ) {
			
			for ( Task task : taskList ) {
				
				if ( task.activate() ) {
					
					task.execute();
					sleep(1000);
				}
				sleep(1000);
			}
		}
		
		if ( Variables.SCRAPE_CHILDREN ) {
			
			System.out.println("Scraping Child ASINS...");
			// Visits the variation links that Scrape collected during the loop.
			scrapeChildren();
		}
		System.out.println("Scraping Complete");
		fileInfo.writeASINS();
	}

	private void scrapeChildren() {
		
		for ( String url : Variables.ALL_VARIATION_URLS ) {
			
			Constants.DRIVER.get(url);
			// The footer becoming clickable is taken as the sign that the page has loaded.
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.className("navFooterBackToTopText")));
			
			String pageSource = Constants.DRIVER.getPageSource();
			// Keeps the text between "dimToAsinMapData" and "selected_variation_values" and splits
			// it on quotes. Every token of exactly ten characters that contains "B0" and is not
			// already stored is added.
			pageSource = pageSource.substring(pageSource.indexOf("dimToAsinMapData"), pageSource.indexOf("selected_variation_values"));
			
			for ( String line : pageSource.split("\"") ) {
				
				if ( line.contains("B0") && line.length() == 10 && !Variables.ALL_ASINS.contains(line) ) {
					
					Variables.ALL_ASINS.add(line);
				}
			}
		}
	}
	
	private void sleep(int time) {
		
		try {
			Thread.sleep(time);
			
		} catch (InterruptedException e) {
			// An interrupt only prints its stack trace, and the caller carries on.
			e.printStackTrace();
		} 
	}
	
	/**
	 * Fills in LoginDetails and submits without waiting for the result, so the caller's next
	 * driver.get follows straight after the click.
	 */
	private void signIn(WebDriver driver, WebDriverWait wait) {
		
		wait.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		WebElement username = driver.findElement(By.id("ap_email"));
		WebElement password = driver.findElement(By.id("ap_password"));
		
		// Clears the inputs and inputs your login details
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		
		WebElement signInButton = driver.findElement(By.id("signInSubmit"));
		signInButton.click();
	}

}
