/*
 * Removes low-score seller feedback by contacting support for each affected order. start loads
 * stored order IDs, signs in, and scrapes every feedback page for orders scored 3 or lower. It
 * then drops orders whose feedback is gone, saves the list, and cycles five tasks on the contact
 * page. Variables.ORDER_IDS and ORDER_ID_ATTEMPTS are parallel lists, so every change must touch
 * both at the same index. Nothing in this class changes ORDER_IDS_DONE, so the task loop ends only
 * when the tasks raise it.
 */
package com.dalraria.programs.feedbackfighter;

import com.dalraria.programs.feedbackfighter.tasks.Task;
import com.dalraria.programs.feedbackfighter.tasks.input.SearchOrderID;
import com.dalraria.programs.feedbackfighter.tasks.input.SendMessage;
import com.dalraria.programs.feedbackfighter.tasks.navigation.MoveToMessages;
import com.dalraria.programs.feedbackfighter.tasks.navigation.SelectHelpOption;
import com.dalraria.programs.feedbackfighter.tasks.navigation.SelectSubcategory;
import com.dalraria.programs.feedbackfighter.variables.Constants;
import com.dalraria.programs.feedbackfighter.variables.FileHelper;
import com.dalraria.programs.feedbackfighter.variables.Variables;
import com.dalraria.variables.FileReader;
import com.dalraria.variables.LoginDetails;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class FeedbackFighter {
	
	public FeedbackFighter(){
		
	}
	
	public void start(){
		FileHelper fileHelper = new FileHelper();
		// This static file is set before getAllOrders and updateOrders run.
		FileHelper.textFile = new FileReader().getFirstFile("Feedback");
		Variables.ORDER_IDS = fileHelper.getAllOrders();
		ArrayList<String> scrapedIDS = grabNewOrderIDS();
		
		
		ArrayList<String> filteredIDS = new ArrayList<>();

		for(int i = 0; i < scrapedIDS.size(); i++){
			// Only IDs not already stored are kept. Each gets an attempt count of 1, appended in
			// the same order the IDs join ORDER_IDS at the next step.
			if(!Variables.ORDER_IDS.contains(scrapedIDS.get(i))){
				filteredIDS.add(scrapedIDS.get(i));
				Variables.ORDER_ID_ATTEMPTS.add(1);
			}
		}
		
		Variables.ORDER_IDS.addAll(filteredIDS);
		
		// This runs after the merge, so newly scraped orders are checked too.
		removeSuccessfulOrders();
		
		fileHelper.updateOrders(Variables.ORDER_IDS);
		
		Constants.DRIVER.get("https://sellercentral.amazon.com/cu/contact-us?_encoding=UTF8&ref_=ag_contactus_shel_xx#");
		
		ArrayList<Task> taskList = new ArrayList<>();
		// Every task is polled on each pass in this fixed order, and each executes only when its
		// activate returns true.
		taskList.addAll(Arrays.asList(new SelectHelpOption(), new SelectSubcategory(), new SearchOrderID(), new MoveToMessages(), new SendMessage()));
		
		while(Variables.ORDER_IDS.size() > Variables.ORDER_IDS_DONE){
			for(Task task : taskList){
				if(task.activate()){
					task.execute();
				}
			}
		}
		
		fileHelper.updateAttemptNumbers();
		
		Constants.DRIVER.close();
		Constants.DRIVER.quit();
	
	}
	
	private ArrayList<String> grabNewOrderIDS(){
		// Order IDs listed in this desktop file are later excluded from removal.
		if(new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/FAILED_ORDERS.txt").exists()){
			FileHelper.FAILED_ORDERS.addAll(getFailedOrders());
		}
		
		signIn();
		int pageNumber = 1;
		ArrayList<String> feedbackScores = new ArrayList<>();
		ArrayList<String> newOrderIDS = new ArrayList<>();
		ArrayList<String> removableIDS = new ArrayList<>();

		// signIn has already loaded page 1. Pages are read and the counter advanced until a page
		// reports no feedback.
		while(!Constants.DRIVER.getPageSource().contains("No feedback is")){
			System.out.println("Scraping Feedback Scores....");
			for(WebElement scoreElement : Constants.DRIVER.findElements(By.tagName("font"))){
				// Each font element is taken as one score, with spaces removed.
				feedbackScores.add(scoreElement.getText().replace(" ", ""));
			}
			
			System.out.println("Scraping Order IDS...");
			for(String line : Constants.DRIVER.findElement(By.tagName("body")).getText().split("\\s+")){
				// An order ID token is 19 characters with its first hyphen at index 3, for example
				// 123-1234567-1234567.
				if(line.contains("-") && line.indexOf("-") == 3 && line.length() == 19){
					newOrderIDS.add(line);
				}
			}
			
			pageNumber++;
			Constants.DRIVER.get("https://sellercentral.amazon.com/gp/feedback-manager/view-all-feedback.html?ie=UTF8&currentPage=" + pageNumber + "&dateRange=&descendingOrder=1&pageSize=50&sortType=Date&");
			sleep(6000);
		}
			
		for(int i = 0; i < feedbackScores.size(); i++){
			// Scores and IDs are paired purely by position. A score text that is not a number
			// throws NumberFormatException here.
			if(Integer.valueOf(feedbackScores.get(i)) <= 3 && !FileHelper.FAILED_ORDERS.contains(newOrderIDS.get(i))){
				removableIDS.add(newOrderIDS.get(i));
			}
		
		}
			
		
		return removableIDS;
	}
	

	private static void signIn(){
		Constants.DRIVER.get("https://sellercentral.amazon.com/gp/feedback-manager/view-all-feedback.html/ref=fb_fbmgr_vwallfb?ie=UTF8&dateRange=&descendingOrder=1&sortType=Date");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
		
		WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
		WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
		
		username.clear();
		username.sendKeys(LoginDetails.EMAIL);
		
		password.clear();
		password.sendKeys(LoginDetails.PASSWORD);
		
		// When a captcha prompt shows, the button is not clicked. The wait gives the user time to
		// type the characters and submit by hand.
		if(!Constants.DRIVER.getPageSource().contains("Enter the characters you see")){
			WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
			signInButton.click();
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
		
		else{
			Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
		}
		
	}
	
	private void removeSuccessfulOrders(){
		ArrayList<String> updatedOrderIDS = new ArrayList<>();
		ArrayList<Integer> updatedAttemptNumbers = new ArrayList<>();
		
		for(int id = 0; id < Variables.ORDER_IDS.size(); id++){
			// Each stored order's details page is opened, followed by a fixed 3-second pause.
			Constants.DRIVER.get("https://sellercentral.amazon.com/hz/orders/details?_encoding=UTF8&orderId=" + Variables.ORDER_IDS.get(id)); 
			sleep(3000);
			
			// With no feedback section, the order is treated as cancelled and dropped from both
			// lists.
			if(Constants.DRIVER.findElements(By.id("myo-seller-feedback-section")).size() > 0){
				waitForVisibility("myo-seller-feedback-section");
				
				// An order is kept, with its attempt count, unless the section says the feedback
				// was removed or was never left.
				if(!Constants.DRIVER.findElement(By.id("myo-seller-feedback-section")).getText().contains("feedback for this order was removed") && !Constants.DRIVER.findElement(By.id("myo-seller-feedback-section")).getText().contains("not left you feedback for this order yet")){
					System.out.println("Order ID Still Needs Removing");
					updatedOrderIDS.add(Variables.ORDER_IDS.get(id));
					updatedAttemptNumbers.add(Variables.ORDER_ID_ATTEMPTS.get(id));
				}
				
				else{
					System.out.println("Feedback Successfully Removed");
				}
			}	
			
			else{
				System.out.println("Order has been cancelled");
			}
		}
		
		// The lists are cleared and refilled, so the same static list objects are reused.
		Variables.ORDER_IDS.clear();
		Variables.ORDER_ID_ATTEMPTS.clear();
		
		Variables.ORDER_IDS.addAll(updatedOrderIDS);
		Variables.ORDER_ID_ATTEMPTS.addAll(updatedAttemptNumbers);
	}
	
	public void sleep(long time){
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private HashSet<String> getFailedOrders(){
		try {
			HashSet<String> orderIDS = new HashSet<>();
			BufferedReader reader = new BufferedReader(new java.io.FileReader(new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/FAILED_ORDERS.txt")));
			String line = null;
			
			//Reading stops at the first line that is too short to be an order ID
			while(((line = reader.readLine())) != null && line.length() > 5){
				orderIDS.add(line);
			}
			
			reader.close();
			
			return orderIDS;
			
		} 
		
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	
	}
	
	private void waitForVisibility(String elementID){
		try{
			Constants.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.id(elementID)));
		}
		
		catch(Throwable t){
			// A timeout or any other throwable is swallowed and the page is reloaded, and the
			// caller continues regardless.
			Constants.DRIVER.navigate().refresh();
		}
	}
}
