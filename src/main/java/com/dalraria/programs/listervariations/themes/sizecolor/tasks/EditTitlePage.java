/*
 * Rewrites the title and the package quantity of the listing being edited, then opens the
 * description tab. It first switches the form to the advanced view so the size and colour fields
 * show. It then stores the colour field in ORIGINAL_COLOR, which changeTitle uses here and the
 * description and keyword tasks read later.
 */
package com.dalraria.programs.listervariations.themes.sizecolor.tasks;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.Helper;
import com.dalraria.programs.listervariations.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/*
 * Edits title
 */
public class EditTitlePage extends Task {

	/**
	 * Holds "NULL" until getListingVariables runs; each execute overwrites it with the current
	 * listing's colour.
	 */
	public static String ORIGINAL_COLOR = "NULL";

	@Override
	public boolean activate() {
		// The page-source check keeps the task idle while the page shows the "conflicts with"
		// error text.
		if (Variables.DRIVER.getTitle().contains("Manage") == false
				&& Variables.DRIVER.findElements(By.id("item_name")).size() >= 1
				&& Variables.DRIVER.findElement(By.id("item_name"))
						.isDisplayed()
				&& !Variables.DRIVER
						.getPageSource()
						.contains(
								"specified cannot be used as it conflicts with")) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		System.out.println("Changing Title");

		switchToAdvancedView();
		getListingVariables();
		changeTitle();
		sleep(500);
		changeQuantity();
		sleep(500);
		Helper.navigateToTab("tang_description-tab", "product_description");
	}

	private void changeQuantity() {
		WebElement quantityBox = Variables.DRIVER.findElement(By
				.id("item_package_quantity"));
		quantityBox.clear();
		// Only the part before ':' is typed, so entry "6:2.5" gives 6; an entry without ':'
		// throws.
		quantityBox.sendKeys(Variables.ALL_QUANTITES
				.get(Variables.QUANTITES_COMPLETED).substring(
						0,
						Variables.ALL_QUANTITES.get(
								Variables.QUANTITES_COMPLETED).indexOf(":")));
	}

	private void changeTitle() {

		// collect current title
		WebElement titleBox = Variables.DRIVER
				.findElement(By.id("item_name"));
		String[] titleText = titleBox.getAttribute("value").split(" ");
		String desiredTitle = "";
		String previousWord = "";
		
		for (String word : titleText) {
			//check if word is same as original color
			if(word.equalsIgnoreCase(ORIGINAL_COLOR)) {
				desiredTitle += Variables.ASIN_COLOR_COUNT + " COLORS ";
				previousWord = word;
			}
			//check if word is int and previous word isn't each or in
			else if(isStringAnInt(word) && !previousWord.toUpperCase().contains("EACH") &&
					!previousWord.toUpperCase().contains("IN")) {
				desiredTitle += Variables.ALL_QUANTITES
						.get(Variables.QUANTITES_COMPLETED).substring(0,
								Variables.ALL_QUANTITES.get(
										Variables.QUANTITES_COMPLETED)
										.indexOf(":")) + " ";
				previousWord = word;
			}
			//check if word contains pc and previous word isn't an int
			else if(word.toUpperCase().contains("PC") && !isStringAnInt(previousWord)) {
				desiredTitle += Variables.ALL_QUANTITES
						.get(Variables.QUANTITES_COMPLETED).substring(0,
								Variables.ALL_QUANTITES.get(
										Variables.QUANTITES_COMPLETED)
										.indexOf(":")) + "PC ";
				previousWord = word;
			}
			else {
				previousWord = word;
				desiredTitle += word + " ";
			}
		}
		
		titleBox.clear();
		titleBox.sendKeys(desiredTitle);
	}

	private boolean isStringAnInt(String word) {

		try {
			Integer.valueOf(word);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public void getListingVariables() {
		WebElement colorBox = Variables.DRIVER.findElement(By
				.id("color_name"));
		ORIGINAL_COLOR = colorBox.getAttribute("value");
	}

	private void switchToAdvancedView() {
		if (Variables.DRIVER.findElement(By.id("size_name")).isDisplayed()) {
			return;
		} else {
			// If size isnt displayed then page is in quick view and needs to be
			// switched
			Variables.DRIVER.findElement(By.className("switch-control")).click();
			Helper.waitByID("size_name");
			sleep(1000);
		}
	}

	/**
	 * An interrupt is printed and swallowed, so the pause just ends early and execute carries on.
	 */
	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
