/*
 * Replaces the checkout shipping address with the current customer's details, taken from the
 * Constants lists at index Variables.customersCompleted. It runs only on the address-selection
 * page, only when no address error is shown, and only before addressFilled is set. Setting that
 * flag after submitting stops the task from editing again for the same order, and OrderPlaced
 * clears it for the next one.
 */
package com.dalraria.programs.buyer.task.purchase;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;
import com.dalraria.programs.buyer.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ChangeShippingAddress extends Task
{

	@Override
	public boolean activate()
	{
		// Both error texts are excluded so that the form is not refilled while the page is
		// reporting a problem with the address.
		if (Constants.DRIVER.getPageSource().contains("Choose an address to continue checking out") && Constants.DRIVER.getPageSource().contains("there's a problem with the address provided") == false && 
				Constants.DRIVER.getPageSource().contains("Please correct the fields marked in red") == false && Constants.DRIVER.getCurrentUrl().contains("addressselect") && Variables.addressFilled == false)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public void execute()
	{
		// Clicks the first link whose text contains "Edit", then waits for the name field of the
		// form it opens.
		WebElement edit = Constants.DRIVER.findElement(By.partialLinkText("Edit"));
		edit.click();
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("enterAddressFullName")));
		inputCustomerInformation();
		
	}
	
    private void inputCustomerInformation()
    {
    	WebElement fullName = Constants.DRIVER.findElement(By.id("enterAddressFullName"));
        WebElement address1 = Constants.DRIVER.findElement(By.id("enterAddressAddressLine1"));
        WebElement address2 = Constants.DRIVER.findElement(By.id("enterAddressAddressLine2"));
        WebElement city = Constants.DRIVER.findElement(By.id("enterAddressCity"));
        WebElement state = Constants.DRIVER.findElement(By.id("enterAddressStateOrRegion"));
        WebElement zip = Constants.DRIVER.findElement(By.id("enterAddressPostalCode"));
        WebElement number = Constants.DRIVER.findElement(By.id("enterAddressPhoneNumber"));

        WebElement ship = Constants.DRIVER.findElement(By.name("fromAddressEditToContinue"));

        // Each field is cleared before typing so that sendKeys does not append to a prefilled
        // value.
        fullName.clear();
        address1.clear();
        address2.clear();
        city.clear();
        state.clear();
        zip.clear();
        number.clear();

        // All customer lists are read at the same index. They must therefore be in the same order,
        // and each must be at least as long as the number of customers processed.
        fullName.sendKeys(Constants.FULL_NAMES.get(Variables.customersCompleted));
        address1.sendKeys(Constants.ADDRESSES.get(Variables.customersCompleted));
        address2.sendKeys(Constants.ADDRESSES2.get(Variables.customersCompleted));
        city.sendKeys(Constants.CITIES.get(Variables.customersCompleted));
        state.sendKeys(Constants.STATES.get(Variables.customersCompleted));
        zip.sendKeys(Constants.ZIPS.get(Variables.customersCompleted));
        // The phone field gets the same fixed number for every customer.
        number.sendKeys("8888888888");

        ship.click();

        Variables.addressFilled = true;
    }

}
