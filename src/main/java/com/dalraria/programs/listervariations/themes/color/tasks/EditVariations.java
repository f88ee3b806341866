/*
 * Builds the colour variations on the copied listing's variations tab, fills in their stock,
 * condition, price, UPC and colour-map fields, and submits. It then advances the shared counters
 * to the next size, quantity or ASIN. UPCs are taken in order from ALL_UPCS, starting at
 * UPCS_COMPLETED, and the UPC file is then rewritten to hold only the unused ones. When no ASIN is
 * left, the browser is closed and quit.
 */
package com.dalraria.programs.listervariations.themes.color.tasks;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.FileInformation;
import com.dalraria.programs.listervariations.variables.Helper;
import com.dalraria.programs.listervariations.variables.Variables;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;

public class EditVariations extends Task
{
	private ArrayList<String> colors = new ArrayList<String>();

	@Override
	public boolean activate()
	{
		// findElement throws when variation_theme is absent, rather than returning false.
		return Variables.DRIVER.findElement(By.id("variation_theme")).isDisplayed();
	}

	@Override
	public void execute()
	{
		colors = FileInformation.getAllColors();

		selectThemeType();
		typeAllColors();
		inputDefaultSettings();
		inputUPCS();
		inputColorValues();
		submitListing();
		incrementVariables();
		
		// LISTINGS_COMPLETED rises by at most one per run, so while it differs from the list size
		// it is still a valid index.
		if(Variables.ALL_ASINS.size() != Variables.LISTINGS_COMPLETED)
		{
			// This is the same search URL that NavigateToListing builds, so SelectCopyListing
			// picks up the next pass from here.
			Variables.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable="
					+ "sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:" + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;");
			Helper.waitByID("myitable-search");
		}
		
		else
		{
			Variables.DRIVER.close();
			Variables.DRIVER.quit();	
		}

	}

	/**
	 * The counters nest like an odometer: sizes are innermost, then quantities, then ASINs. With 2
	 * sizes and 3 quantities, each ASIN is submitted 6 times before LISTINGS_COMPLETED moves on.
	 */
	private void incrementVariables()
	{
		System.out.println(Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED) + " completed for quantity " + Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED));
		
		Variables.SIZES_COMPLETED++;
		
		if(Variables.SIZES_COMPLETED >= Variables.ALL_SIZES.size())
		{
			Variables.QUANTITES_COMPLETED++;
			
			if(Variables.QUANTITES_COMPLETED >= Variables.ALL_QUANTITES.size())
			{
				System.out.println("ASIN " + Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + " Completed!!!");
				System.out.println("------------------------------------------------------------------------------");
				
				Variables.QUANTITES_COMPLETED = 0;
				
				Variables.LISTINGS_COMPLETED++;
			}
			
			// The colour count is reloaded whenever the sizes wrap, including when
			// LISTINGS_COMPLETED has just moved on, while an ASIN is left.
			if(Variables.LISTINGS_COMPLETED < Variables.ALL_ASINS.size())
				Variables.ASIN_COLOR_COUNT = FileInformation.getASINImageCount(Variables.LISTINGS_COMPLETED);
			
			Variables.SIZES_COMPLETED = 0;
		}
		
		// inputUPCS advanced UPCS_COMPLETED once per box
		removeUPCS();
	}

	private void submitListing()
	{
		WebElement submit = Variables.DRIVER.findElement(By.id("main_submit_button"));
		submit.click();

		Helper.waitForTextByXPATH("//*[contains(text(),'Congratulations! Your product is now')]");	// waits until your listing is live

	}

	private void inputColorValues()
	{
		List<WebElement> colorMapBoxes = Variables.DRIVER.findElements(By.cssSelector("input[id*='color_map_gio_child']"));

		// Box i gets colour i, so the colour list needs at least as many entries as there are
		// boxes.
		for(int i = 0; i < colorMapBoxes.size(); i++)
		{
			colorMapBoxes.get(i).sendKeys(colors.get(i));
			sleep(500);
		}

		Helper.waitByID("main_submit_button");
	}

	private void inputUPCS()
	{
		List<WebElement> upcCombos = Variables.DRIVER.findElements(By.cssSelector("select[id*='product_id_type_gio_']"));

		for(WebElement e: upcCombos)
		{
			Select combo = new Select(e);
			combo.selectByValue("upc");
			sleep(500);
		}

		List<WebElement> upcBoxes = Variables.DRIVER.findElements(By.cssSelector("input[id*='product_id_gio_']"));

		for(WebElement upcBox: upcBoxes)
		{
			// Each box uses up the next UPC, so ALL_UPCS needs one unused entry per box.
			upcBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
			Variables.UPCS_COMPLETED++;

			sleep(500);
		}

	}

	private void inputDefaultSettings()
	{
		WebElement quantityBox = Variables.DRIVER.findElement(By.id("quantity-first-row"));
		// Stock, condition and price are typed into the first row only; the header check box and
		// the apply-changes button follow.
		quantityBox.sendKeys("1000");
		
		Select condition = new Select(Variables.DRIVER.findElement(By.id("condition_type-first-row")));
		condition.selectByValue("new, new");
		
		WebElement priceBox = Variables.DRIVER.findElement(By.id("standard_price-first-row"));
		String fullSizeLine = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
		
		// Price is the quantity times the per-unit price after ':' in the size line. For quantity
		// "4" and "16:2.5" that is 10.00.
		double quantity = Double.valueOf(Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED));
		// Double.valueOf throws NumberFormatException if the quantity or the part after ':' is not
		// a number.
		double price = Double.valueOf(fullSizeLine.substring(fullSizeLine.indexOf(":") + 1));
		
		// Locale.ROOT keeps '.' as the decimal separator whatever the default locale is.
		priceBox.sendKeys(String.format(Locale.ROOT, "%.2f", quantity * price));

		WebElement checkBox = Variables.DRIVER.findElement(By.xpath("//*[@id='variation-form-menu']/div/div[6]/table/thead/tr[2]/td[1]/input"));	//finds and clicks check box under upc
		checkBox.click();

		sleep(1000);

		WebElement applyChangesButton = Variables.DRIVER.findElement(By.name("apply-changes"));
		applyChangesButton.click();

		sleep(5000);

	}

	private void typeAllColors()
	{
		WebElement colorBox = Variables.DRIVER.findElement(By.id("color_name_key_1"));
		colorBox.click();

		Actions action = new Actions(Variables.DRIVER);

		for(String color: colors)
		{
			// Each colour is typed into the focused field, and TAB then moves focus on to the next
			// one.
			action.sendKeys(color);
			sleep(500);
			action.sendKeys(Keys.TAB);
			action.build().perform();
		}	

		WebElement addVariation = Variables.DRIVER.findElement(By.name("create-variations"));
		addVariation.click();

	}

	private void selectThemeType()
	{
		Select theme = new Select(Variables.DRIVER.findElement(By.id("variation_theme")));
		theme.selectByValue("color_name");

		Helper.waitByID("color_name_key_1");
	}

	private final void sleep(long time)
	{
		try {
			Thread.sleep(time);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	private void removeUPCS()
	{
		try {
			// FileWriter without append empties the file first, so it ends up holding only the
			// UPCs from UPCS_COMPLETED onward, and nothing once all are used. An IOException is
			// only printed.
			BufferedWriter writer = new BufferedWriter(new FileWriter(Variables.UPC_FILE));
			
			for(int upc = Variables.UPCS_COMPLETED; upc< Variables.ALL_UPCS.size(); upc++)
			{
				writer.write(Variables.ALL_UPCS.get(upc));
				writer.newLine();		
			}
			
			writer.flush();
			writer.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
