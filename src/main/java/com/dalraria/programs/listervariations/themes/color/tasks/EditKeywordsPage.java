/*
 * Rewrites each visible 65-wide keyword box that contains the listing's colour. The colour becomes
 * the colour-count phrase, the first word holding a double quote becomes the current size, and
 * later quoted words are dropped. It reads EditTitlePage.ORIGINAL_COLOR, so EditTitlePage must
 * have run first, and it ends by moving to the variations tab.
 */
package com.dalraria.programs.listervariations.themes.color.tasks;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.Helper;
import com.dalraria.programs.listervariations.variables.Variables;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditKeywordsPage extends Task
{

	@Override
	public boolean activate()
	{
		if(Variables.DRIVER.getTitle().contains("Manage") || Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html"))
		{
			return false;
		}
		
		// findElement throws when platinum_keywords1 is absent, rather than returning false.
		WebElement keywordTextBox1 = Variables.DRIVER.findElement(By.id("platinum_keywords1"));
		
		if(keywordTextBox1.isDisplayed())
			return true;
		
		return false;
	}

	@Override
	public void execute()
	{
		System.out.println("Changing Keywords");
		
		changeKeyWords();
		Helper.navigateToTab("variations-tab", "variation_theme");
		
	}

	private void changeKeyWords()
	{
		List<WebElement> keywordPanels = Variables.DRIVER.findElements(By.cssSelector("input[size*='65']"));
		
		for(WebElement textbox: keywordPanels)
		{
			if(!textbox.isDisplayed())
				continue;

			String value = textbox.getAttribute("value").toUpperCase();
			String desiredText = "";
			boolean sizeFixed = false;
			
			if(value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase()))
			{
				// The colour is replaced whole first, as it may be more than one word
				String[] textboxText = value.toUpperCase().replace(EditTitlePage.ORIGINAL_COLOR.toUpperCase(), Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE FROM").split(" ");

				// Example with colour "Red", count 5 and size line "18:2.5": RED BALLOONS 12"
				// LATEX 12" PARTY becomes 5 COLORS TO CHOOSE FROM BALLOONS 18 LATEX PARTY, in
				// upper case with a trailing space.
				for(String word: textboxText)
				{
					if(word.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase()))
					{
						desiredText += Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE FROM ";
					}
					else if(word.contains("\"") && sizeFixed == false)
					{
						String currentSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
						desiredText += currentSize.substring(0, currentSize.indexOf(":")) + " ";
						
						sizeFixed = true;
					}
					else if(!word.contains("\""))
						desiredText += word + " ";
				}
				
				textbox.clear();
				textbox.sendKeys(desiredText);
			}
		}
	}

	

}
