/*
 * Fills in the offer form for the current ASIN once the page shows competing offers. If the
 * product is already in the inventory, it counts the ASIN as done and returns to product search.
 * Otherwise it enters the fixed quantity, the New condition and a price, picks the shipping
 * template whose dollar range holds that price, and submits. The price is the lowest competing
 * price plus its shipping, or 100 when no lowest-price button is found.
 */
package com.dalraria.programs.lister.tasks.input;

import com.dalraria.programs.lister.tasks.Task;
import com.dalraria.programs.lister.variables.Constants;
import com.dalraria.programs.lister.variables.Helper;
import com.dalraria.programs.lister.variables.Variables;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

public class InputItemSpecifications extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Competing Marketplace Offers");
	}

	@Override
	public void execute() {
		if(isListingListed()) {
			newASIN();
		}
		else {
			String shippingCost = Constants.DRIVER.findElement(By.className("shippingAlignment")).getText();
			try{
				// Takes the text between "+ $" and " shipping", so "+ $4.99 shipping" gives
				// "4.99"; any failure, such as a missing marker, falls back to 0.
				shippingCost = shippingCost.substring(shippingCost.indexOf("+ $")+3,shippingCost.indexOf(" shipping"));
			}catch(Throwable t){
				shippingCost = "0";
			}

			
			//selecting the quantity
			WebElement quantity = Constants.DRIVER.findElement(By.id("quantity"));
			quantity.sendKeys(Constants.QUANTITY);

			
			//selecting the listing condition
			Select conditionList = new Select(Constants.DRIVER.findElement(By.id("condition_type")));
			conditionList.selectByVisibleText("New");	
			// Sets the driver-wide implicit wait, which then applies to every later findElement
			// and findElements call, including the price lookup below.
			Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS); 
			
			List<WebElement> price = Constants.DRIVER.findElements(By.xpath("//*[@id='lowestPriceInfo-for-New']/div[2]/button"));
			if(price.size() >= 1) {

				//getting the current lowest price
				String lowestPrice = Constants.DRIVER.findElement(By.className("smallnegative")).getText();
				// Keeps everything after the first dollar sign, so "$12.50" gives "12.50".
				lowestPrice = lowestPrice.substring(lowestPrice.indexOf("$")+1);
				
				//adding the shipping cost to the lowest price
				double totalPrice = Double.valueOf(shippingCost) + Double.valueOf((lowestPrice));
				
				WebElement priceBox = Constants.DRIVER.findElement(By.name("standard_price"));
				priceBox.sendKeys(String.format(Locale.ROOT, "%.2f", totalPrice));
				
				changeShippingTemplate(totalPrice);
				
			}
			else {
				System.out.println("No Competition...");
				Constants.DRIVER.findElement(By.name("standard_price")).sendKeys("100");
			}

			//input listing into the store
			Helper.waitByID("main_submit_button");
			WebElement finishListing = Constants.DRIVER.findElement(By.id("main_submit_button"));
			finishListing.click();
			Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS); 

		}
		
	}
	
	/**
	 * Each option text is read as "$min-$max". For example, "$10.00-$19.99" with a price of 17.49
	 * matches, and that label is selected. Only the first matching range is used; if none match,
	 * the template stays as it was.
	 */
	private void changeShippingTemplate(double price) {				
		//finds all the shipping templates
		List<WebElement> templates = Constants.DRIVER.findElements(By.cssSelector("option[value*='$']"));
		//changes the shipping template
		for(WebElement option : templates) {
			String optionText = option.getText();
			String minPrice = optionText.substring(optionText.indexOf("$")+1, optionText.indexOf("-"));
			String maxPrice = optionText.substring(optionText.indexOf("-$")+2);
			if(price >= Double.valueOf(minPrice) && price <= Double.valueOf(maxPrice)) {
				
				Select comboBox = new Select(Constants.DRIVER.findElement(By.id("merchant_shipping_group_name")));
				comboBox.selectByVisibleText("$" + minPrice + "-$" + maxPrice);
				break;
			}
		}
	}
	
	
	//returns true if the listing is listed, otherwise returns false
	private boolean isListingListed() {
		return Constants.DRIVER.findElement(By.tagName("body")).getText().contains("This product is already listed in your inventory.");
	}
	
	//starts the process for a new asin
	private void  newASIN() {
		System.out.println("Listing Exists");
		Variables.completedListings += 1;
		// Prints a notice when exactly one ASIN remains after this one.
		if((Variables.completedListings+1) == Variables.ALL_ASINS.size()) {
			System.out.println("ONE MORE ASIN TO GO");
		}
		Constants.DRIVER.get("https://sellercentral.amazon.com/hz/productsearch");
		Helper.waitByID("product-search");
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS); 

	}
	
}
