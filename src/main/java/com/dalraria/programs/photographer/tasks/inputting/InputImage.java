/*
 * Uploads a picture to each variation edit page of the current ASIN and submits it, moving on
 * through pages with the shared driver and the counters in Variables. activate reports whether an
 * editable listing form is showing. execute loops over LISTING_URLS and uses getImage to match a
 * picture file to the listing's title. When an ASIN's pages run out, it resets the per-ASIN
 * counters and either loads the inventory search for the next ASIN or closes the browser.
 */
package com.dalraria.programs.photographer.tasks.inputting;

import com.dalraria.programs.photographer.tasks.Task;
import com.dalraria.programs.photographer.variables.Constants;
import com.dalraria.programs.photographer.variables.Variables;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class InputImage extends Task {
	
	private String title = "";

	@Override
	public boolean activate() {
		if(!Constants.DRIVER.getTitle().contains("Manage") && 
		   Constants.DRIVER.findElements(By.id("item_name")).size() >= 1 && 
		   Constants.DRIVER.findElement(By.id("item_name")).isDisplayed() && !Constants.DRIVER.getPageSource().
		   contains("specified cannot be used as it conflicts with")) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public void execute() {
		// LISTINGS_COMPLETED starts at 2 and steps by 2, so the pages opened are LISTING_URLS
		// entries 2, 4, 6 and on; with six URLs, the pages at 2 and 4 are done and then the next
		// ASIN begins.
		while(Variables.LISTING_URLS.size() != Variables.LISTINGS_COMPLETED) {
			// Upper-cased here so getImage can compare it with upper-cased file names.
			title = Constants.DRIVER.findElement(By.id("item_name")).getAttribute("value").toUpperCase();
			selectImageTab();
			System.out.println("Uploading Images");
			inputImage();
			Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("main_submit_button")));
			System.out.println("Submitting");
			WebElement listButton = Constants.DRIVER.findElement(By.id("main_submit_button"));
			listButton.click();
			Constants.WAIT.until(ExpectedConditions.presenceOfElementLocated(By.xpath(
							   	 "//*[contains(text(),'Congratulations! Your product is now')]")));
			Variables.LISTINGS_COMPLETED+=2;
			Variables.IMAGE_INDEX++;
			System.out.println("Listing " + Variables.IMAGE_INDEX+ " completed for ASIN " + 
					Variables.ASIN_LIST.get(Variables.ASINS_COMPLETED));
			if(Variables.LISTING_URLS.size() != Variables.LISTINGS_COMPLETED) {
				Constants.DRIVER.get(Variables.LISTING_URLS.get(Variables.LISTINGS_COMPLETED));
				Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
				// Setting the implicit wait does not pause by itself; each findElements call waits
				// up to that timeout, so this repeats the lookup until the next form's item_name
				// field exists.
				while(Constants.DRIVER.findElements(By.id("item_name")).size() == 0) {
					Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
				}
				continue;
			}
			// All pages for this ASIN are done, so the per-ASIN counters return to their start
			// values before the next ASIN's listings are collected.
			Variables.ASINS_COMPLETED++;
			Variables.LISTINGS_COMPLETED = 2;
			Variables.IMAGE_INDEX = 0;
			Variables.LISTING_URLS.clear();
			if(Variables.ASIN_LIST.size() != Variables.ASINS_COMPLETED) {
				Constants.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B"
									+ "%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
									+ Variables.ASIN_LIST.get(Variables.ASINS_COMPLETED) + ";pagination:1;");
				// Leaves the loop with the browser on the next ASIN's search, where
				// GrabListings.activate is true again.
				break;
			}
			Constants.DRIVER.close();
			Constants.DRIVER.quit();
			break;
		}
	}
	
	private void selectImageTab() {
		WebElement tab = Constants.DRIVER.findElement(By.id("image-tab"));
		tab.click();
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
	}
	
	private void inputImage() {
		WebElement imageUpload = Constants.DRIVER.findElement(By.xpath("//*[@id='Parent-ProductImage_MAIN-div']"
				+ "/div[2]/div[2]/div[2]/div[11]/form/input[11]"));
		String image = getImage();
		// A title that names no image of the folder gets no upload
		if(image == null) {
			return;
		}
		imageUpload.sendKeys(image);
		// Waits until a removeImageButton element exists, taken as the sign that the sent file is
		// in the form.
		while(Constants.DRIVER.findElements(By.className("removeImageButton")).size() == 0) {
			Constants.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		}
	}
	
	private String getImage() {
		File imageDirectories = new File(Variables.IMAGE_DIRECTORIES);
		File[] asinFolders = imageDirectories.listFiles();
		// The ASIN being done takes the folder at its place in the ASIN list, folders in name order.
		Arrays.sort(asinFolders);
		File[] images = asinFolders[Variables.ASINS_COMPLETED].listFiles();
		System.out.println(title);
		// Files are tried in listFiles order, which is not sorted here, and the first whose name
		// before the first dot is in the title wins: "RED MUG.jpg" gives "RED MUG", which matches
		// "LARGE RED MUG SET".
		for(File file : images) {
			System.out.println(file.getName().toUpperCase().subSequence(0, file.getName().toUpperCase().indexOf(".")));
			if(title.toUpperCase().contains(file.getName().toUpperCase().subSequence(0, file.getName().toUpperCase().indexOf(".")))) {
				return file.getAbsolutePath();
			}
		}
		return null;
	}

}
