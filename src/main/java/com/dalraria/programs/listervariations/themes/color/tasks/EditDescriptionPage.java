/*
 * Rewrites the description and the visible bullet points of a copied listing for the current size,
 * quantity and colour count, then moves on to the keywords tab. Both rewrites match against
 * EditTitlePage.ORIGINAL_COLOR, so EditTitlePage must have run first. The shared counters
 * SIZES_COMPLETED and QUANTITES_COMPLETED are read here but never changed. Each size line in
 * ALL_SIZES must contain ':', and only the part before it is typed as the size.
 */
package com.dalraria.programs.listervariations.themes.color.tasks;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.Helper;
import com.dalraria.programs.listervariations.variables.Variables;

import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditDescriptionPage extends Task
{

	@Override
	public boolean activate()
	{
		if(Variables.DRIVER.getTitle().contains("Manage") 
				|| Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html"))
			return false;
		
		// findElement throws when product_description is absent, unlike the findElements count
		// used in execute.
		WebElement desciptionBox = Variables.DRIVER.findElement(By.id("product_description"));
		
		if(desciptionBox.isDisplayed())
			return true;
		
		return false;
	}

	@Override
	public void execute()
	{
		System.out.println("Changing Description");
		
		if(Variables.DRIVER.findElements(By.id("product_description")).size() >= 1)	//small check just in case
		{
			changeDescription();
			changeKeyFeatures();
			
			Helper.navigateToTab("tang_keywords-tab", "platinum_keywords1");
		}
		
	}
	
	private void changeKeyFeatures()
	{
		List<WebElement> bulletPanels = Variables.DRIVER.findElements(By.className("multiattribute-child"));
		
		for (WebElement panel : bulletPanels)
		{
			if(!panel.isDisplayed())
				continue;
			
			WebElement textBox = panel.findElement(By.cssSelector("input[id*='bullet_point']"));
			// The value is upper-cased here, so any bullet that gets rewritten is sent back in
			// upper case.
			String value = textBox.getAttribute("value").toUpperCase();
			
			// The whole colour is matched as a substring here, unlike changeDescription, which
			// matches it word by word.
			if(value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase()))
			{
				textBox.clear();
				textBox.sendKeys("Color: -" + Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE FROM");	
			}
			else if(value.contains("SIZES TO CHOOSE"))
			{
				textBox.clear();
				String currentSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
				textBox.sendKeys("Size:- " + currentSize.substring(0, currentSize.indexOf(":")));
			}
			else if(value.toUpperCase().contains("1 PURCHASE"))
			{
				String[] text = value.split(" ");
				String desiredText = "";
				String previousWord = "";
				
				// Example with quantity "4": "1 PURCHASE = 12 BALLOONS" becomes "1 PURCHASE = 4
				// BALLOONS ", with a trailing space.
				for(String word: text)
				{
					if(isStringAnInt(word) && previousWord.equals("="))	// if the current word is a number and the previous word is "="
					{
						desiredText += Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED) + " ";
						
						previousWord = word;
					}
					else
					{
						desiredText += word + " ";
						
						previousWord = word;
					}					
				}
				
				textBox.clear();
				textBox.sendKeys(desiredText);
			}
		}
	}

	private void changeDescription()
	{
		WebElement descriptionBox = Variables.DRIVER.findElement(By.id("product_description"));
		// The words SIZES, TO, CHOOSE and FROM are always dropped, wherever they appear. A word
		// of ORIGINAL_COLOR becomes the colour phrase, a whole number after a word
		// containing "SIZES:" becomes the size, and a whole number after "=" becomes the quantity.
		String[] currentDescription = descriptionBox.getText().split(" ");
		// Example with colour "Red", count 5, size line "18:2.5" and quantity "4": "Red Latex
		// SIZES: 12 inch = 10 pack" becomes "5 COLORS TO CHOOSE FROM Latex SIZES: 18 inch = 4 pack
		// ". "SIZES:" survives the drop because it is not equal to "SIZES".
		String desiredDescription = "";
		String previousWord = "";
		
		for(String word: currentDescription)
		{
			if(word.equalsIgnoreCase("SIZES") || word.equalsIgnoreCase("TO") || word.equalsIgnoreCase("CHOOSE") || word.equalsIgnoreCase("FROM"))
				continue;
			
			else if(Arrays.asList(EditTitlePage.ORIGINAL_COLOR.toLowerCase().split(" ")).contains(word.toLowerCase()))
			{
				// A colour of several words adds this phrase once for each of its words.
				desiredDescription += Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE FROM ";
				
				// previousWord keeps the page's original word, not the replacement, so the size
				// and quantity checks see the original text.
				previousWord = word;
			}
			else if(isStringAnInt(word) && previousWord.toUpperCase().contains("SIZES:"))
			{
				String currentSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
				desiredDescription += currentSize.substring(0, currentSize.indexOf(":")) + " ";
				
				previousWord = word;
			}
			else if(isStringAnInt(word) && previousWord.equals("=")) 
			{
				desiredDescription += Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED) + " ";
				
				previousWord = word;
			}
			
			else
			{
				desiredDescription += word + " ";
				
				previousWord = word;
			}
			
		}
		
		descriptionBox.clear();
		descriptionBox.sendKeys(desiredDescription);
	}
	
	/**
	 * Integer.valueOf accepts a leading sign and rejects values outside int range or with
	 * punctuation attached, so "12," or "3000000000" are treated as ordinary words.
	 */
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
	
	

}
