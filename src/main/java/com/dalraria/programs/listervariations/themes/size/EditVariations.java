/*
 * Finishes one variation listing and moves on to the next. It picks the size theme, types the
 * sizes EditKeywordsPage collected, fills quantity, condition, price and UPCs, submits, and then
 * moves the shared counters in Variables. Colors form the inner loop, quantities the middle and
 * ASINs the outer. Afterwards execute either loads the inventory search for the next ASIN, where
 * the chain of pages starts again, or closes the browser once every ASIN is done.
 */
package com.dalraria.programs.listervariations.themes.size;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.FileInformation;
import com.dalraria.programs.listervariations.variables.Helper;
import com.dalraria.programs.listervariations.variables.Variables;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;

public class EditVariations extends Task
{
	
	@Override
	public boolean activate()
	{
		return Variables.DRIVER.findElement(By.id("variation_theme")).isDisplayed();

	}

	@Override
	public void execute()
	{
		selectThemeType();
		typeVariationValues();
		inputDefaultSettings();
		inputUPCS();
		submitListing();
		incrementVariables();
		// LISTINGS_COMPLETED reaches ALL_ASINS.size() only after incrementVariables finishes the
		// last quantity of the last ASIN.
		if (Variables.ALL_ASINS.size() != Variables.LISTINGS_COMPLETED)
		{
			Variables.DRIVER.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
					+ Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED) + ";pagination:1;");
			Helper.waitByID("myitable-search");
		}
		else
		{
			Variables.DRIVER.close();
			Variables.DRIVER.quit();
		}
	}

	private void incrementVariables()
	{
		System.out.println(
				Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED) + " Completed for Quantity " + Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED));
		Variables.COLORS_COMPLETED++;

		// Take ASIN_COLOR_COUNT 3 and two quantity lines. After the third color COLORS_COMPLETED
		// is 3, so the quantity advances and colors restart at 0. After the second quantity the
		// listing advances and the collected sizes are cleared.
		if (Variables.ASIN_COLOR_COUNT == Variables.COLORS_COMPLETED)
		{
			System.out.println("Quantity "+Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED)+" Completed for Color " + Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED - 1));
			Variables.QUANTITES_COMPLETED++;
			Variables.COLORS_COMPLETED = 0;
		}
		
		// Once every quantity is done, the next listing starts. Its colors and their count are then
		// reloaded, while an ASIN is left.
		if(Variables.QUANTITES_COMPLETED >= Variables.ALL_QUANTITES.size())
		{
			System.out.println("ASIN "+Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED)+" Completed!!!");
			System.out.println("------------------------------------------------------------------------------");
			Variables.QUANTITES_COMPLETED=0;
			Variables.LISTINGS_COMPLETED++;
			EditKeywordsPage.ALL_SIZES.clear();
		}
		// This reload runs on every call while an ASIN remains, not only after the listing
		// changes.
		if (Variables.LISTINGS_COMPLETED < Variables.ALL_ASINS.size())
		{
			Variables.ASIN_COLOR_COUNT = FileInformation.getASINImageCount(Variables.LISTINGS_COMPLETED);
			Variables.ALL_COLORS = FileInformation.getAllColors();
		}
		// inputUPCS advanced UPCS_COMPLETED once per box, so the file keeps only UPCs from that
		// index on.
		removeUPCS();

	}

	private void submitListing()
	{
		WebElement submit = Variables.DRIVER.findElement(By.id("main_submit_button"));
		submit.click();
		Helper.waitForTextByXPATH("//*[contains(text(),'Congratulations! Your product is now')]");
	}

	private void inputUPCS()
	{
		List<WebElement> upcCombos = Variables.DRIVER.findElements(By.cssSelector("select[id*='product_id_type_gio_']"));
		// Every ID type dropdown is set to UPC before any ID box is filled.
		for (WebElement upcCombo : upcCombos)
		{
			Select combo = new Select(upcCombo);
			combo.selectByValue("upc");
			sleep(500);
		}
		List<WebElement> upcBoxes = Variables.DRIVER.findElements(By.cssSelector("input[id*='product_id_gio_']"));
		for (WebElement upcBox : upcBoxes)
		{
			// Each box takes the next unused UPC and advances UPCS_COMPLETED. ALL_UPCS must hold
			// at least one unused entry per box, or get throws IndexOutOfBoundsException.
			upcBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
			Variables.UPCS_COMPLETED++;
			sleep(500);
		}
	}

	private void inputDefaultSettings()
	{
		WebElement quantityBox = Variables.DRIVER.findElement(By.id("quantity-first-row"));
		quantityBox.sendKeys("1000");

		Select condition = new Select(Variables.DRIVER.findElement(By.id("condition_type-first-row")));
		condition.selectByValue("new, new");

		// quantity lines have the form "quantity:price"
		WebElement priceBox = Variables.DRIVER.findElement(By.id("standard_price-first-row"));
		String fullQuantityLine = Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED);
		// Price in the line is per unit, so the entered price is quantity times price, e.g.
		// "6:2.50" gives "15.00".
		double quantity = Double.valueOf(fullQuantityLine.substring(0, fullQuantityLine.indexOf(":")));
		double price = Double.valueOf(fullQuantityLine.substring(fullQuantityLine.indexOf(":")+1));
		// Locale.ROOT keeps a dot as the decimal separator whatever the machine's locale is.
		priceBox.sendKeys(String.format(Locale.ROOT, "%.2f", quantity * price));

		WebElement checkBox = Variables.DRIVER.findElement(By.xpath("//*[@id='variation-form-menu']/div/div[6]/table/thead/tr[2]/td[1]/input"));
		checkBox.click();
		sleep(1000);

		WebElement applyChangesButton = Variables.DRIVER.findElement(By.name("apply-changes"));
		applyChangesButton.click();
		sleep(5000);
	}

	private void typeVariationValues()
	{
		Actions action = new Actions(Variables.DRIVER);
		WebElement sizeBox = Variables.DRIVER.findElement(By.id("size_name_key_1"));
		sizeBox.click();
		// Sizes are typed in ALL_SIZES order, each followed by a Tab key; when the list is empty,
		// no size is typed before create-variations is clicked.
		for (String size : EditKeywordsPage.ALL_SIZES)
		{
			action.sendKeys(size);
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
		theme.selectByValue("size_name");
		Helper.waitByID("size_name_key_1");

	}
	
	private final void sleep(long time)
	{
		try
		{
			Thread.sleep(time);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	// rewrites the UPC file with only the UPCs not used yet
	private void removeUPCS()
	{
		try
		{
			// FileWriter without an append flag truncates the file first, so the file ends up
			// empty once every UPC has been used. An IOException is printed, and the counters stay
			// advanced.
			BufferedWriter writer = new BufferedWriter(new FileWriter(Variables.UPC_FILE));
			for(int upc = Variables.UPCS_COMPLETED;upc<Variables.ALL_UPCS.size();upc++)
			{
				writer.write(Variables.ALL_UPCS.get(upc));
				writer.newLine();
			}
			writer.flush();
			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
