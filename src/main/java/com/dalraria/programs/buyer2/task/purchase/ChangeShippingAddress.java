/*
 * Fills the current customer's shipping address on the address selection page. activate needs the
 * address page URL and heading, no address error text and addressFilled still false, so the form
 * is filled once per order until OrderPlaced clears the flag. execute opens the edit form, waits
 * for the name field, then inputCustomerInformation fills and submits it.
 */
package com.dalraria.programs.buyer2.task.purchase;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;
import com.dalraria.programs.buyer2.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ChangeShippingAddress extends Task{

	@Override
	public boolean activate() {
		// Pages that report an address problem are left to VerifyAddressChange, which activates on
		// the same problem text.
		if(Constants.DRIVER.getPageSource().contains("Select a shipping address")
				&& !Constants.DRIVER.getPageSource().contains("there's a problem with the address provided")
				&& !Constants.DRIVER.getPageSource().contains("Please correct the fields marked in red") 
				&& Constants.DRIVER.getCurrentUrl().contains("addressselect")
				&& Variables.addressFilled == false){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void execute() {
		WebElement edit = Constants.DRIVER.findElement(By.partialLinkText("Edit"));
		edit.click();
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("enterAddressFullName")));
		this.inputCustomerInformation();
	}
	
	private void inputCustomerInformation(){
		WebElement fullName = Constants.DRIVER.findElement(By.id("enterAddressFullName"));
		WebElement address1 = Constants.DRIVER.findElement(By.id("enterAddressAddressLine1"));
		WebElement address2 = Constants.DRIVER.findElement(By.id("enterAddressAddressLine2"));
		WebElement city = Constants.DRIVER.findElement(By.id("enterAddressCity"));
		WebElement state = Constants.DRIVER.findElement(By.id("enterAddressStateOrRegion"));
		WebElement zip = Constants.DRIVER.findElement(By.id("enterAddressPostalCode"));
		WebElement number = Constants.DRIVER.findElement(By.id("enterAddressPhoneNumber"));
		WebElement ship = Constants.DRIVER.findElement(By.name("fromAddressEditToContinue"));
		
		// Each field is cleared first because sendKeys appends to whatever the edit form already
		// holds.
		fullName.clear();
		address1.clear();
		address2.clear();
		city.clear();
		state.clear();
		zip.clear();
		number.clear();
		
		// Every value is read at index customersCompleted, so each list must hold an entry for
		// every customer; the phone number is the same for all.
		fullName.sendKeys(Constants.FULL_NAMES.get(Variables.customersCompleted));
		address1.sendKeys(Constants.ADDRESSES.get(Variables.customersCompleted));
		address2.sendKeys(Constants.ADDRESSES2.get(Variables.customersCompleted));
		city.sendKeys(Constants.CITIES.get(Variables.customersCompleted));
		state.sendKeys(Constants.STATES.get(Variables.customersCompleted));
		zip.sendKeys(Constants.ZIPS.get(Variables.customersCompleted));
		number.sendKeys("8888888888");
		
		ship.click();
		// Set only after the submit click, so a failure before it leaves the flag false and the
		// task can activate again.
		Variables.addressFilled = true;

	}
	

}
