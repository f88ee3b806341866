package com.dalraria.programs.listervariations.themes.sizecolor.tasks;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.Helper;
import com.dalraria.programs.listervariations.variables.Variables;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/*
 * Edits keywords page
 */
public class EditKeywordsPage extends Task {

	/**
	 * Holds this ASIN's sizes in the order first seen, without duplicates. It is static so
	 * EditVariations can read it for the size values and for how often each color repeats, and
	 * empty it when the next ASIN starts.
	 */
	public static ArrayList<String> ALL_SIZES = new ArrayList<String>();

	@Override
	public boolean activate() {
		if (!Variables.DRIVER.getTitle().contains("Manage")
				&& !Variables.DRIVER.getCurrentUrl().contains(
						"www.amazon.com/gp/css/homepage.html")
				&& Variables.DRIVER.findElement(By.id("platinum_keywords1"))
						.isDisplayed()) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		System.out.println("Changing Keywords");

		changeKeyWords();

		Helper.navigateToTab("variations-tab", "variation_theme");
	}

	private void changeKeyWords() {
		List<WebElement> keywordPanels = Variables.DRIVER
				.findElements(By.cssSelector("input[size*='65']"));

		for (WebElement textbox : keywordPanels) {

			if (!textbox.isDisplayed()) {
				continue;
			}
			// Only boxes that mention the original color are rewritten and scanned for sizes.
			// Their rewritten text is all upper case.
			String value = textbox.getAttribute("value").toUpperCase();
			String desiredText = "";

			if (value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase())) {
				// The colour is replaced whole first, as it may be more than one word
				String[] textboxText = value.toUpperCase().replace(EditTitlePage.ORIGINAL_COLOR.toUpperCase(), Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE FROM").split(" ");
				for (String word : textboxText) {
					if (word.contains(EditTitlePage.ORIGINAL_COLOR
							.toUpperCase())) {
						desiredText += Variables.ASIN_COLOR_COUNT + " COLORS TO CHOOSE "
								+ "FROM ";
					} else if (word.contains("\"")) {
						desiredText += word + " ";
						if (!ALL_SIZES.contains(word)) {
							ALL_SIZES.add(word);
						}
					} else if (!word.contains("\"")) {
						desiredText += word + " ";
					}
				}
				textbox.clear();
				textbox.sendKeys(desiredText);
			}
		}
	}
}
