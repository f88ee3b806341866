package com.dalraria.programs.listersr.tasks.editing;

import com.dalraria.programs.listersr.tasks.Task;
import com.dalraria.programs.listersr.variables.Helper;
import com.dalraria.programs.listersr.variables.Variables;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

public class InputImages extends Task{

	@Override
	public boolean activate() {
		// The upload input must exist. findElement throws rather than returning false when it is
		// absent.
		if(!Variables.DRIVER.getTitle().contains("Manage") && 
				!Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html") && 
				(Variables.DRIVER.findElement(By.xpath("//*[@id='Parent-ProductImage_MAIN-div']/div[2]/div[2]/div[2]/div[11]/form/input[11]")).isDisplayed()))
			return true;
		return false;
	}

	@Override
	public void execute() {
		/*1. Input Image
		 * 2. Navigate to UPC box
		 * 3. Increment Variables
		 */
		System.out.println("Uploading Image");
		inputImage();
		sleep(1000);
		submitListing();
		Variables.DRIVER.findElement(By.id("main_submit_button")).click();
		// A listing is counted, and its UPC used, only once its success message shows; otherwise
		// the search below starts it again.
		if(waitForCompletion()){
			incrementVariables();
		}
		// After the last ASIN there is no next search; ListerSrMain's loop ends and closes the
		// browser.
		if(Variables.LISTINGS_COMPLETED < Variables.ALL_ASINS.size()){
			newListing();
		}
	}

	private void submitListing(){
		Helper.navigateToTab("tang_vital_info-tab", "external_product_id");

		// A conflicting UPC is skipped by advancing the counter, and the next one is entered.
		if(Variables.DRIVER.getPageSource().contains("specified cannot be used as it conflicts with the value")){
			Variables.UPCS_COMPLETED++;
			WebElement productIDBox = Variables.DRIVER.findElement(By.id("external_product_id"));
			productIDBox.clear();
			productIDBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
		}
		sleep(1000);
		// Refreshes with no retry limit until the "We are sorry" text is gone.
		while(Variables.DRIVER.findElement(By.tagName("body")).getText().contains("We are sorry")){
			System.out.println("SE found - refreshing");
			Variables.DRIVER.navigate().refresh();
			sleep(3000);
		}
		Helper.waitByID("main_submit_button");

	}

	/**
	 * Any failure, not only a timeout, leads to at most one refresh and never propagates.
	 * Returns whether the success message showed.
	 */
	private boolean waitForCompletion(){
		try{
			Variables.WAIT.until(ExpectedConditions.presenceOfElementLocated(
					By.xpath("//*[contains(text(),'Congratulations! Your product is now')]")));
			System.out.println("Message Found");
			return true;
		}catch(Throwable t){
			if(!Variables.DRIVER.getPageSource().contains("(phone for mobile accounts)")){
				Variables.DRIVER.navigate().refresh();
				System.out.println("Refreshing - InputImages.java - waitForCompletion()");
				waitForPageLoad();
			}
		}
		return false;
	}

	private void newListing(){
		System.out.println("New Listing Method Running");
		// Uses LISTINGS_COMPLETED after incrementVariables, so a finished ASIN moves the search to
		// the next one; execute calls this only while an ASIN is left.
		Variables.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + 
				Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;");
		Variables.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		while(Variables.DRIVER.getPageSource().contains("Sorry, you do not have sufficient rights")){
			Variables.DRIVER.navigate().refresh();
		}
	}

	/**
	 * Counters nest as sizes, then quantities, then colors, then ASIN. With 3 sizes, 2 quantities
	 * and 4 images, a color takes 6 listings and an ASIN takes 24.
	 */
	private void incrementVariables(){

		/* 1. Increments size, upcs, total listings
		 * 2. If all sizes are done, reset size - increment quantities completed
		 * 3. If all quantities are done, reset size and quantity - increment colors completed
		 * 4. If the number of times the current asin has been run (i.e. number of colors) is the same as the number of images
		 * 		in the folder for the current asin, then that asin has been completed, increment LISTINGS_COMPLETED by 1
		 */
		System.out.println("Incrementing Variables");
		System.out.println("Size " + Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED).substring(0,
			Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED).indexOf(":")) + 
			"Completed for Quantity " + Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED));
		
		Variables.SIZES_COMPLETED++;
		Variables.UPCS_COMPLETED++;
		Variables.TOTAL_LISTINGS_COMPLETED++;
		
		// Runs after UPCS_COMPLETED++, so the file keeps only unused UPCs.
		removeUPC();
		
		if(Variables.SIZES_COMPLETED == Variables.ALL_SIZES.size()){
			Variables.QUANTITES_COMPLETED++;
			Variables.SIZES_COMPLETED = 0;
			if(Variables.ALL_QUANTITES.size() == Variables.QUANTITES_COMPLETED){
				System.out.println(EditTitlePage.COLOR_NAME + " Completed for ASIN " + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED));
				System.out.println("------------------------");
				Variables.COLORS_COMPLETED++;
				Variables.SIZES_COMPLETED = 0;
				Variables.QUANTITES_COMPLETED = 0;
			}
			if(EditTitlePage.IMAGES_IN_ASIN == Variables.COLORS_COMPLETED){
				System.out.println("ASIN " + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + " Completed!");
				System.out.println("------------------------------------------");
				Variables.LISTINGS_COMPLETED++;
				Variables.COLORS_COMPLETED = 0;
			}
		}
		waitForPageLoad();
		// After 3600000 ms (one hour) the browser and its 20-second wait are recreated, and the
		// sign-in page is opened.
		if(System.currentTimeMillis() - Variables.START_TIME >= 3600000){
			Variables.START_TIME = System.currentTimeMillis();
			Variables.DRIVER.close();
			Variables.DRIVER.quit();
			Variables.DRIVER = new ChromeDriver();
			Variables.WAIT = new WebDriverWait(Variables.DRIVER, 20);
			Variables.DRIVER.get("https://www.amazon.com/gp/sign-in.html");    
		}
	}
	
	/**
	 * FileWriter without append truncates UPC_FILE. The file is rewritten with UPCs from
	 * UPCS_COMPLETED to the end.
	 */
	private void removeUPC(){
		try{
			BufferedWriter writer = new BufferedWriter(new FileWriter(Variables.UPC_FILE));
			for(int upc = Variables.UPCS_COMPLETED; upc < Variables.ALL_UPCS.size(); upc++){
				writer.write(Variables.ALL_UPCS.get(upc));
				writer.newLine();
			}
			writer.flush();
			writer.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	private void inputImage(){
		WebElement imageUpload = Variables.DRIVER.findElement(By.xpath("//*[@id='Parent-ProductImage_MAIN-div']/div[2]/div[2]/div[2]/div[11]/form/input[11]"));
		imageUpload.sendKeys(getImage());
		// Polls until a remove button exists. Each findElements call waits up to the implicit
		// timeout.
		while(Variables.DRIVER.findElements(By.className("removeImageButton")).size() == 0){
			Variables.DRIVER.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
		}
	}   

	/**
	 * Must index folders and images the same way as EditTitlePage.assignListingVariables, or image
	 * and color name disagree.
	 */
	private String getImage(){
		File[] asinFolders = new File(Variables.IMAGE_DIRECTORIES).listFiles();
		// Folders pair with ALL_ASINS, and images with colors, in name order as Windows lists them
		Arrays.sort(asinFolders);
		File[] images = asinFolders[Variables.LISTINGS_COMPLETED].listFiles();
		Arrays.sort(images);
		return images[Variables.COLORS_COMPLETED].getAbsolutePath();
	}

	/**
	 * Each timeout refreshes and recurses. The stack grows until the title contains "Manage" or
	 * the phone text appears.
	 */
	private void waitForPageLoad(){
		try{
			Variables.WAIT.until(ExpectedConditions.titleContains("Manage"));
		}catch(TimeoutException e){
			if(!Variables.DRIVER.getPageSource().contains("(phone for mobile accounts)")){
				Variables.DRIVER.navigate().refresh();
				System.out.println("Refreshing - InputImages.java - waitForPageLoad()");
				waitForPageLoad();
			}
		}

	}

	public void sleep(long time){
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
