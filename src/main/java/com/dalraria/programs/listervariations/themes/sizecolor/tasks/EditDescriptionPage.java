/*
 * Rewrites the description box and the visible bullet-point boxes of a listing, putting the colour
 * count where the original colour appears and the current quantity after a lone "=" word. It then
 * opens the keywords tab. It reads the colour that EditTitlePage stored and the colour count and
 * quantity entry held in Variables, so the title task must already have run for the same listing.
 */
package com.dalraria.programs.listervariations.themes.sizecolor.tasks;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.variables.Helper;
import com.dalraria.programs.listervariations.variables.Variables;

import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/*
 * Change description page
 */
public class EditDescriptionPage extends Task {

	@Override
	public boolean activate() {
		if (!Variables.DRIVER.getTitle().contains("Manage")
				&& !Variables.DRIVER.getCurrentUrl().contains(
						"www.amazon.com/gp/css/homepage.html")
				&& Variables.DRIVER.findElement(By.id("product_description"))
						.isDisplayed()) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		System.out.println("Changing Description");

		if (Variables.DRIVER.findElements(By.id("product_description")).size() >= 1) {
			changeDescription();
			changeKeyFeatures();
			Helper.navigateToTab("tang_keywords-tab", "platinum_keywords1");
		}
	}

	private void changeKeyFeatures() {
		List<WebElement> bulletPanels = Variables.DRIVER
				.findElements(By.className("multiattribute-child"));

		for (WebElement panel : bulletPanels) {
			if (!panel.isDisplayed()) {
				continue;
			}
			WebElement textBox = panel.findElement(By
					.cssSelector("input[id*='bullet_point']"));
			// The value is upper-cased here, so a bullet that gets rewritten goes back in
			// capitals.
			String value = textBox.getAttribute("value").toUpperCase();
			// With a colour count of 5, a bullet naming the colour is replaced whole by "Color: -5
			// COLORS TO CHOOSE FROM".
			if (value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase())) {
				textBox.clear();
				textBox.sendKeys("Color: " + "-" + Variables.ASIN_COLOR_COUNT
						+ " COLORS TO CHOOSE FROM");
			}
			// if string contains 1 purchase check for word before indicates
			// quantity
			else if (value.toUpperCase().contains("1 PURCHASE")) {
				// Only a number directly after a lone "=" word is swapped for the quantity before
				// ':'. With entry "6:2.5", "1 PURCHASE = 12 PIECES" becomes "1 PURCHASE = 6 PIECES
				// " with a trailing space.
				String[] text = value.split(" ");
				String desiredText = "";
				String previousWord = "";
				for (String word : text) {
					if (isStringAnInt(word) && previousWord.equals("=")) {
						desiredText += Variables.ALL_QUANTITES
								.get(Variables.QUANTITES_COMPLETED)
								.substring(
										0,
										Variables.ALL_QUANTITES
												.get(Variables.QUANTITES_COMPLETED)
												.indexOf(":"))
								+ " ";
						previousWord = word;
					} else {
						desiredText += word + " ";
						previousWord = word;
					}
				}
				textBox.clear();
				textBox.sendKeys(desiredText);
			}
		}
	}

	private void changeDescription() {

		WebElement descriptionBox = Variables.DRIVER.findElement(By
				.id("product_description"));

		// The visible text is split on single spaces, so a word with punctuation attached, such as
		// "Red,", does not match a colour word.
		String[] currentDescription = descriptionBox.getText().split(" ");
		String desiredDescription = "";
		String previousWord = "";

		for (String word : currentDescription) {

			// This matches each word of the original color, so each word of a multi-word color
			// adds its own "COLORS TO CHOOSE FROM".
			if (Arrays.asList(EditTitlePage.ORIGINAL_COLOR.toLowerCase().split(" ")).contains(
					word.toLowerCase())) {
				desiredDescription += Variables.ASIN_COLOR_COUNT
						+ " COLORS TO CHOOSE FROM ";
				previousWord = word;
			}
			// quantity is contained as a single word
			else if (isStringAnInt(word) && previousWord.equals("=")) {
				// With entry "6:2.5", "Pack = 12" becomes "Pack = 6 ". An entry without ':' makes
				// substring throw.
				desiredDescription += Variables.ALL_QUANTITES
						.get(Variables.QUANTITES_COMPLETED).substring(0,
								Variables.ALL_QUANTITES.get(
										Variables.QUANTITES_COMPLETED)
										.indexOf(":"))
						+ " ";
				previousWord = word;
			} else {
				desiredDescription += word + " ";
				previousWord = word;
			}
		}
		descriptionBox.clear();
		descriptionBox.sendKeys(desiredDescription);

	}

	/**
	 * Integer.valueOf accepts a leading sign, so "-3" counts as an int, while "12pc", "1.5" and
	 * numbers outside the int range do not.
	 */
	private boolean isStringAnInt(String word) {

		try {
			Integer.valueOf(word);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
