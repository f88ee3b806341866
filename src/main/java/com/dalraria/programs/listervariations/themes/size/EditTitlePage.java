/*
 * Starts the edit of a listing. It reads the listing's color into ORIGINAL_COLOR, then writes the
 * current color and quantity into the title, the package quantity and both color fields, and opens
 * the description tab. getListingVariables must run before changeColorBoxes, because both use the
 * color_name box and the later one overwrites it. The description and keyword steps rely on
 * ORIGINAL_COLOR holding the color as it was read. Quantities are the part of the current quantity
 * line before the colon.
 */
package com.dalraria.programs.listervariations.themes.size;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.Helper;
import com.dalraria.programs.listervariations.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditTitlePage extends Task
{
	public static String ORIGINAL_COLOR = "NULL";
	
	
	@Override
	public boolean activate()
	{
		// findElements is checked before findElement, so a page without the title box yields false
		// instead of an exception.
		if (!Variables.DRIVER.getTitle().contains("Manage") && (Variables.DRIVER.findElements(By.id("item_name")).size()>=1) && (Variables.DRIVER.findElement(By.id("item_name")).isDisplayed()) && (!Variables.DRIVER.getPageSource().contains("specified cannot be used as it conflicts with")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void execute()
	{
		System.out.println("Changing Title");
		switchToAdvancedView();
		getListingVariables();
		changeTitle();
		sleep(500);
		changeQuantity();
		sleep(500);
		changeColorBoxes();
		sleep(500);
		Helper.navigateToTab("tang_description-tab", "product_description");
	}

	private void changeColorBoxes()
	{
		WebElement colorBox = Variables.DRIVER.findElement(By.id("color_name"));
		colorBox.clear();
		colorBox.sendKeys(Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED));
		
		WebElement colorMapBox = Variables.DRIVER.findElement(By.id("color_map"));
		colorMapBox.clear();
		colorMapBox.sendKeys(Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED));
	}

	private void changeQuantity()
	{
		WebElement quantityBox = Variables.DRIVER.findElement(By.id("item_package_quantity"));
		quantityBox.clear();
		// The quantity line must contain a colon; for "6:2.50" the box gets "6".
		quantityBox.sendKeys(Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED).substring(0, Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED).indexOf(":")));
	}

	private void changeTitle()
	{
		WebElement titleBox = Variables.DRIVER.findElement(By.id("item_name"));
		String[] titleText = titleBox.getAttribute("value").split(" ");
		String desiredTitle="";
		String previousWord="";
		// With Red changed to Blue and line "12:1.50", "Red Mug 6 PC" becomes "Blue Mug 12 PC ".
		// "6" follows no word containing EACH, and "PC" is kept because it follows a number.
		// previousWord keeps each word as it was read, not its replacement.
		for(String word:titleText)
		{
			if(word.equalsIgnoreCase(ORIGINAL_COLOR))
			{
				desiredTitle+=Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED)+" ";
				previousWord=word;
			}
			else if(isStringAnInt(word) && !previousWord.toUpperCase().contains("EACH"))
			{
				desiredTitle+=Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED).substring(0, Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED).indexOf(":"))+" ";
				previousWord=word;
			}
			else if(word.toUpperCase().contains("PC") && !isStringAnInt(previousWord))
			{
				desiredTitle+=Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED).substring(0, Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED).indexOf(":"))+"PC ";
				previousWord=word;
			}
			else
			{
				previousWord=word;
				desiredTitle+=word+" ";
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
		catch (NumberFormatException e) 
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
		// The toggle is clicked only when the size field is hidden; the code then waits for the
		// field and pauses a further second.
		if(!Variables.DRIVER.findElement(By.id("size_name")).isDisplayed())
		{
			Variables.DRIVER.findElement(By.className("switch-control")).click();
			Helper.waitByID("size_name");
			sleep(1000);
		}
	}
	
	public void sleep(long time)
	{
		// An interruption ends the pause early and is printed, and execution goes on.
		try
		{
			Thread.sleep(time);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

}
