/*
 * Builds the size-and-colour variations for the current listing, then fills their shared settings,
 * UPCs and colour maps and submits. Afterwards it moves the counters on and either opens the next
 * listing or ends the browser session. Sizes come from EditKeywordsPage.ALL_SIZES and colours from
 * FileInformation, and the colour list is expanded to match the order of the child rows. Because
 * incrementVariables advances the quantity index first and the listing index only after the last
 * quantity, each listing is reopened once per quantity entry.
 */
package com.dalraria.programs.listervariations.themes.sizecolor.tasks;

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

/*
 * Edits Variations 
 */
public class EditVariations extends Task {

	/**
	 * Holds the colours as read from file until they are typed, then each colour repeated once per
	 * size.
	 */
	private ArrayList<String> colors = new ArrayList<String>();

	@Override
	public boolean activate() {
		return Variables.DRIVER.findElement(By.id("variation_theme"))
				.isDisplayed();
	}

	@Override
	public void execute() {
		colors = FileInformation.getAllColors();

		selectThemeType();
		typeVariationValues();

		// Create array with all colors for each variation until size changes
		int numberOfColors = colors.size();
		colors.clear();
		for (int color = 0; color < numberOfColors; color++) {
			for (int size = 0; size < EditKeywordsPage.ALL_SIZES.size(); size++) {
				colors.add(FileInformation.getAllColors().get(color));
			}
		}

		inputDefaultSettings();
		inputUPCS();
		inputColorValues();

		// final actions - submit, next, and close
		submitListing();
		incrementVariables();
		// With quantities "6:2.5" and "12:2" and two ASINs, the first submit leaves the listing
		// index at 0, so the same ASIN is searched again. The second submit moves on to the next
		// ASIN.
		if (Variables.ALL_ASINS.size() != Variables.LISTINGS_COMPLETED) {
			// navigate to next listing
			Variables.DRIVER
					.get("https://sellercentral.amazon.com/hz/inventory/ref=ag_invmgr_dnav_xx_?tbla_myitable=sort:%7B%22sortOrder%22%3A%22DESCENDING%22%2C%22sortedColumnId%22%3A%22date%22%7D;search:"
							+ Variables.ALL_ASINS
									.get(Variables.LISTINGS_COMPLETED)
							+ ";pagination:1;");
			Helper.waitByID("myitable-search");
		} else {
			// close program
			Variables.DRIVER.close();
			Variables.DRIVER.quit();
		}
	}

	private void incrementVariables() {
		System.out.println("Quantity "
				+ Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED)
				+ " Completed for ASIN "
				+ Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED));
		Variables.QUANTITES_COMPLETED++;
		// increase listings completed if all quantities complete
		if (Variables.ALL_QUANTITES.size() == Variables.QUANTITES_COMPLETED) {
			System.out.println("ASIN "
					+ Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED)
					+ " Completed!!!");
			Variables.LISTINGS_COMPLETED++;
			// Resetting the quantity index and emptying ALL_SIZES lets the next ASIN start at its
			// first quantity and collect its own sizes.
			Variables.QUANTITES_COMPLETED = 0;
			EditKeywordsPage.ALL_SIZES.clear();
		}
		// the next ASIN's color count, while one is left
		if (Variables.LISTINGS_COMPLETED < Variables.ALL_ASINS.size())
			Variables.ASIN_COLOR_COUNT = FileInformation
					.getASINImageCount(Variables.LISTINGS_COMPLETED);
		// inputUPCS advanced UPCS_COMPLETED once per box, so removeUPCS keeps only the entries
		// from this index onward.
		removeUPCS();
	}

	private void submitListing() {
		WebElement submit = Variables.DRIVER.findElement(By
				.id("main_submit_button"));
		// The counters move only after this wait for the success text returns.
		submit.click();
		Helper.waitForTextByXPATH("//*[contains(text(),'Congratulations! Your product is now')]");
	}

	private void inputColorValues() {
		List<WebElement> colorMapBoxes = Variables.DRIVER
				.findElements(By
						.cssSelector("input[id*='color_map_gio_child']"));
		// Box i takes colours entry i, so the boxes must follow the same colour-major order and
		// number no more than colours times sizes, or get throws.
		for (int i = 0; i < colorMapBoxes.size(); i++) {
			colorMapBoxes.get(i).sendKeys(colors.get(i));
			sleep(500);
		}
		Helper.waitByID("main_submit_button");
	}

	private void inputUPCS() {

		List<WebElement> upcCombos = Variables.DRIVER.findElements(By
				.cssSelector("select[id*='product_id_type_gio_']"));
		for (WebElement upcCombo : upcCombos) {
			Select combo = new Select(upcCombo);
			combo.selectByValue("upc");
			sleep(500);
		}
		List<WebElement> upcBoxes = Variables.DRIVER.findElements(By
				.cssSelector("input[id*='product_id_gio_']"));
		// Each box takes the next unused UPC and advances UPCS_COMPLETED, so UPCs are spent in
		// list order and not reused within a run; going past the end of the list throws.
		for (WebElement upcBox : upcBoxes) {
			upcBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
			Variables.UPCS_COMPLETED++;
			sleep(500);
		}
	}

	private void inputDefaultSettings() {
		// quantity
		WebElement quantityBox = Variables.DRIVER.findElement(By
				.id("quantity-first-row"));
		quantityBox.sendKeys("1000");
		// condition
		Select condition = new Select(Variables.DRIVER.findElement(By
				.id("condition_type-first-row")));
		condition.selectByValue("new, new");
		// price
		WebElement priceBox = Variables.DRIVER.findElement(By
				.id("standard_price-first-row"));
		String fullQuantityLine = Variables.ALL_QUANTITES
				.get(Variables.QUANTITES_COMPLETED);
		// An entry has the form "quantity:unit price", so "6:2.5" gives quantity 6 and price 15.00.
		// An entry without ':' throws.
		double quantity = Double.valueOf(fullQuantityLine.substring(0,
				fullQuantityLine.indexOf(":")));
		double price = Double.valueOf(fullQuantityLine.substring(fullQuantityLine
				.indexOf(":") + 1));
		// Locale.ROOT keeps a dot as the decimal mark whatever the system locale is.
		priceBox.sendKeys(String.format(Locale.ROOT, "%.2f", quantity * price));
		// click on first child to populate all values
		WebElement checkBox = Variables.DRIVER
				.findElement(By
						.xpath("//*[@id='variation-form-menu']/div/div[6]/table/thead/tr[2]/td[1]/input"));
		checkBox.click();
		sleep(1000);
		// press apply changes
		WebElement applyChangesButton = Variables.DRIVER.findElement(By
				.name("apply-changes"));
		applyChangesButton.click();
		sleep(5000);
	}

	private void typeVariationValues() {

		WebElement colorBox = Variables.DRIVER.findElement(By
				.id("color_name_key_1"));
		// Each value is followed by Tab so the next one goes into the following box;
		// create-variations is pressed only after both the colours and the sizes are typed.
		colorBox.click();
		Actions action = new Actions(Variables.DRIVER);
		for (String color : colors) {
			action.sendKeys(color);
			sleep(500);
			action.sendKeys(Keys.TAB);
			action.build().perform();
		}

		WebElement sizeBox = Variables.DRIVER.findElement(By
				.id("size_name_key_3"));
		sizeBox.click();
		for (String size : EditKeywordsPage.ALL_SIZES) {
			action.sendKeys(size);
			sleep(500);
			action.sendKeys(Keys.TAB);
			action.build().perform();
		}
		WebElement addVariation = Variables.DRIVER.findElement(By
				.name("create-variations"));
		addVariation.click();
	}

	private void selectThemeType() {
		Select theme = new Select(Variables.DRIVER.findElement(By
				.id("variation_theme")));

		// This option brings up the colour key boxes that typeVariationValues fills, hence the
		// wait for color_name_key_1.
		theme.selectByValue("sizename-colorname");
		Helper.waitByID("color_name_key_1");
	}

	private final void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void removeUPCS() {
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(
					Variables.UPC_FILE));
			// FileWriter truncates the file, which is then rewritten with only the UPCs from
			// UPCS_COMPLETED onward, one per line. An IOException is printed and the run goes on.
			for (int upc = Variables.UPCS_COMPLETED; upc < Variables.ALL_UPCS
					.size(); upc++) {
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
