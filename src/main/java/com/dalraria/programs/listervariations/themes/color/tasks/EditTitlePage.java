/*
 * Rewrites the product title, pack quantity and size fields of a copied listing, after switching
 * to the advanced view where the size fields show. It also records the listing's colour in
 * ORIGINAL_COLOR, which EditDescriptionPage and EditKeywordsPage read later, so it must run before
 * them. The size and quantity values come from the shared Variables counters, which this class
 * reads but never advances.
 */
package com.dalraria.programs.listervariations.themes.color.tasks;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.Helper;
import com.dalraria.programs.listervariations.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditTitlePage extends Task
{
	/**
	 * Holds "NULL" until getListingVariables reads the colour field.
	 */
	public static String ORIGINAL_COLOR = "NULL";

	@Override
	public boolean activate()
	{
		// if the driver is on the product settings page
		if(!Variables.DRIVER.getTitle().contains("Manage") && Variables.DRIVER.findElements(By.id("item_name")).size() >= 1 &&
				Variables.DRIVER.findElement(By.id("item_name")).isDisplayed() && !Variables.DRIVER.getPageSource().contains("specified cannot be used as it conflicts with"))
				return true;
			
		
			
		return false;
	}

	@Override
	public void execute()
	{
		System.out.println("Changing Title");

		// The order matters: the size field must be visible before changeSizeBoxes runs, and
		// ORIGINAL_COLOR must be read before changeTitle uses it.
		switchToAdvancedView();
		getListingVariables();
		changeTitle();
		sleep(500);
		changeQuantity();
		sleep(500);
		changeSizeBoxes();
		sleep(500);
		Helper.navigateToTab("tang_description-tab", "product_description");

	}

	private void changeSizeBoxes()
	{
		String currentSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
		
		WebElement sizeBox = Variables.DRIVER.findElement(By.id("size_name"));
		sizeBox.clear();
		// Only the part of the size line before ':' is typed; a line without ':' makes substring
		// throw.
		sizeBox.sendKeys(currentSize.substring(0, currentSize.indexOf(":")));
		
		WebElement sizeMapBox = Variables.DRIVER.findElement(By.id("size_map"));
		sizeMapBox.clear();
		sizeMapBox.sendKeys(currentSize.substring(0, currentSize.indexOf(":")));

	}

	private void changeQuantity()
	{
		WebElement quantityBox = Variables.DRIVER.findElement(By.id("item_package_quantity"));
		quantityBox.clear();
		quantityBox.sendKeys(Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED));

	}

	private void changeTitle()
	{
		WebElement titleBox = Variables.DRIVER.findElement(By.id("item_name"));
		
		String currentSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
		String[] titleText = titleBox.getAttribute("value").split(" ");
		String desiredTitle = "";
		String previousWord = "";
		
		// Example with colour "Red", count 5, quantity "4" and size line "18:2.5": "Red Balloons
		// 12 PC IN 16 inch" becomes "5 COLORS Balloons 4 PC IN 18 inch ". "12" follows "Balloons",
		// so it takes the quantity. "PC" is kept because the word before it is a number. "16"
		// follows "IN", so it takes the size.
		for(String word: titleText)
		{
			if(word.equalsIgnoreCase("SIZES") || word.equalsIgnoreCase("TO") || word.equalsIgnoreCase("CHOOSE") || word.equalsIgnoreCase("FROM"))
				continue;
			
			// This is a whole-word match, so a colour of more than one word never matches here.
			if(word.equalsIgnoreCase(ORIGINAL_COLOR))	// if the word is the same as the listings color
			{
				desiredTitle += Variables.ASIN_COLOR_COUNT + " COLORS ";	// adds the new color amount to the title
				
				previousWord = word;
			}
			else if(isStringAnInt(word) && previousWord.toUpperCase().equals("IN"))	// if the current word is a number and the previous word is "IN"
			{
				desiredTitle += currentSize.substring(0, currentSize.indexOf(":")) + " ";
				
				previousWord = word;
			}
			else if(isStringAnInt(word) && !previousWord.toUpperCase().contains("EACH"))	// if the current word is a number and the previous word doesn't say each
			{
				// A number that follows a word containing EACH falls through and is kept
				// unchanged.
				desiredTitle += Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED) + " ";
				
				previousWord = word;
			}
			else if(word.toUpperCase().contains("PC") && !isStringAnInt(previousWord))
			{
				desiredTitle += Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED) + "PC ";
				
				previousWord = word;
			}
			else
			{
				previousWord = word;
				desiredTitle += word + " ";
			}
			
		}
		
		titleBox.clear();
		titleBox.sendKeys(desiredTitle);
	}
	
	private boolean isStringAnInt(String word)
	{
		try
		{
			Integer.valueOf(word);
			
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}

	public void getListingVariables()
	{
		WebElement colorBox = Variables.DRIVER.findElement(By.id("color_name"));
		ORIGINAL_COLOR = colorBox.getAttribute("value");
	}
	
	private void switchToAdvancedView()
	{
		// The size field is hidden in the basic view, so the view switch is clicked only in that
		// case.
		if(!Variables.DRIVER.findElement(By.id("size_name")).isDisplayed())
		{
			WebElement viewButton = Variables.DRIVER.findElement(By.className("switch-control"));
			viewButton.click();
			
			Helper.waitByID("size_name");
			sleep(1000);
		}
	}
	
	public void sleep(long time)
	{
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
