/*
 * Rewrites the product description and the bullet-point key features so they name the current
 * color and quantity. activate accepts the page only when the description box shows and the page
 * is neither a "Manage" page nor the account home page. execute edits the text and then opens the
 * keywords tab, whose box EditKeywordsPage.activate checks for. The original color comes from
 * EditTitlePage.ORIGINAL_COLOR, so the title step must run first; the current color and quantity
 * come from the counters in Variables.
 */
package com.dalraria.programs.listervariations.themes.size;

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
		if (!Variables.DRIVER.getTitle().contains("Manage")&&(!Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html"))&&(Variables.DRIVER.findElement(By.id("product_description")).isDisplayed()))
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
		System.out.println("Changing Description");
		// findElements returns an empty list instead of throwing, so a page without the
		// description box is left as it is.
		if(Variables.DRIVER.findElements(By.id("product_description")).size()>=1)
		{
			changeDescription();
			changeKeyFeatures();
			Helper.navigateToTab("tang_keywords-tab", "platinum_keywords1");
		}
		
	}

	private void changeKeyFeatures()
	{
		List<WebElement> bulletPanels = Variables.DRIVER.findElements(By.className("multiattribute-child"));	
		String[] text;
		for(WebElement panel:bulletPanels)
		{
			if(!panel.isDisplayed())
			{
				continue;
			}
			WebElement textBox = panel.findElement(By.cssSelector("input[id*='bullet_point']"));
			String value = textBox.getAttribute("value").toUpperCase();
			// The field text was upper-cased, so a rewritten bullet is saved in upper case; a
			// bullet naming the original color is replaced whole.
			if(value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase()))
			{
				textBox.clear();
				textBox.sendKeys("Color: -" + Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED));
			}
			else if(value.toUpperCase().contains("1 PURCHASE"))
			{
				// Only a number whose preceding token is exactly "=" becomes the quantity before
				// the colon. With line "12:1.50", "1 PURCHASE = 6 PIECES" becomes "1 PURCHASE = 12
				// PIECES " with a trailing space.
				text = value.split(" ");
				String desiredText="";
				String previousWord="";
				for(String word:text)
				{
					if(isStringAnInt(word) && previousWord.equals("="))
					{
						desiredText+=Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED).substring(0, Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED).indexOf(":"))+" ";
						previousWord=word;
					}
					else
					{
						desiredText+=word+" ";
						previousWord=word;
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
		String[] currentDescription = descriptionBox.getText().split(" ");
		String desiredDescription="";
		String previousWord="";
		for(String word:currentDescription)
		{
			// Any word of the original color is replaced, ignoring case.
			if(Arrays.asList(EditTitlePage.ORIGINAL_COLOR.toLowerCase().split(" ")).contains(word.toLowerCase()))
			{
				desiredDescription+=Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED)+" ";
				previousWord=word;
			}
			else if(isStringAnInt(word) && previousWord.equals("="))
			{
				desiredDescription+=Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED).substring(0, Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED).indexOf(":"))+" ";
				previousWord=word;
			}
			else
			{
				desiredDescription+=word+" ";
				previousWord=word;
			}
		}
		descriptionBox.clear();
		descriptionBox.sendKeys(desiredDescription);
	}
	
	/**
	 * Integer.valueOf accepts a leading sign, so "-3" counts; "6PC", an empty token or a value
	 * past the int range such as "3000000000" does not.
	 */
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

}
