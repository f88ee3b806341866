/*
 * Rewrites the visible keyword boxes so they name the current color instead of the original one,
 * and records each size token found along the way in ALL_SIZES. EditVariations later types those
 * sizes as the size variation values, so this step must run before the variations tab, which
 * execute opens next.
 */
package com.dalraria.programs.listervariations.themes.size;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.Helper;
import com.dalraria.programs.listervariations.variables.Variables;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditKeywordsPage extends Task
{
	/**
	 * Emptied by EditVariations when the next ASIN starts. Entries keep insertion order.
	 */
	public static ArrayList<String> ALL_SIZES = new ArrayList<>();
	
	@Override
	public boolean activate()
	{
		if (!Variables.DRIVER.getTitle().contains("Manage")&&(!Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html"))&&(Variables.DRIVER.findElement(By.id("platinum_keywords1")).isDisplayed()))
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
		System.out.println("Changing Keywords");
		changeKeyWords();
		Helper.navigateToTab("variations-tab", "variation_theme");
	}

	private void changeKeyWords()
	{
		// Boxes are found by a size attribute containing "65". Only visible boxes that contain the
		// original color are rewritten, and sizes are collected only from those boxes.
		List<WebElement> keywordPanels = Variables.DRIVER.findElements(By.cssSelector("input[size*='65']"));
		for (WebElement textbox : keywordPanels)
		{
			if(!textbox.isDisplayed())
			{
				continue;
			}
			String value = textbox.getAttribute("value").toUpperCase();
			String desiredText="";
			if (value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase()))
			{	
				// The colour is replaced whole first, as it may be more than one word
				String[] textboxText = value.toUpperCase().replace(EditTitlePage.ORIGINAL_COLOR.toUpperCase(), Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED)).split(" ");
				for(String word:textboxText)
				{
					if(word.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase()))
					{
						desiredText+=Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED)+" ";
					}
					else if(word.contains("\""))
					{
						desiredText+=word+" ";
						if(!ALL_SIZES.contains(word))
						{
							ALL_SIZES.add(word);
						}
					}
					else
					{
						desiredText+=word+" ";
					}
				}
				textbox.clear();
				textbox.sendKeys(desiredText);
			}
			
		}
	}

}
