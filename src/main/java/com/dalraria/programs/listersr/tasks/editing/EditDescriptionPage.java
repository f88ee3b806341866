/*
 * Rewrites the product description and the visible bullet points of a copied listing so that
 * color, sizes and quantity match the values held in EditTitlePage's static fields, then moves to
 * the keywords tab. activate() accepts any page whose title lacks "Manage", is not the account
 * homepage, and shows the description field. execute() waits two seconds, rewrites the description
 * word by word, then edits the bullets, then navigates.
 */
package com.dalraria.programs.listersr.tasks.editing;

import com.dalraria.programs.listersr.tasks.Task;
import com.dalraria.programs.listersr.variables.Helper;
import com.dalraria.programs.listersr.variables.Variables;

import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditDescriptionPage extends Task {
	
	@Override
	public boolean activate() {
		if (!Variables.DRIVER.getTitle().contains("Manage") && !Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html")) {
			if (Variables.DRIVER.findElement(By.id("product_description")).isDisplayed()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void execute() {
		System.out.println("Changing Description");
		
		//Give the page time to settle
		try { Thread.sleep(2000); } catch (InterruptedException e) { e.printStackTrace(); }
		
		// findElements returns an empty list instead of throwing, so nothing is edited if the
		// field went away during the pause.
		if (Variables.DRIVER.findElements(By.id("product_description")).size() >= 1) {
			changeDescription();
			changeKeyFeatures();
			
			//Navigates to the Key Words tab
			Helper.navigateToTab("tang_keywords-tab", "platinum_keywords1");
		} 
	}
	
	
	/**
	 * For each visible bullet, the first matching rule in the chain below wins. For example, "1
	 * PURCHASE = 2 PANEL" with QUANTTIY 4 becomes "1 PURCHASE = 4 PANEL".
	 */
	private void changeKeyFeatures() {
		List<WebElement> bulletPanels = Variables.DRIVER.findElements(By.className("multiattribute-child"));
		for (WebElement panel : bulletPanels) {
			
			//So... we don't know if there is a certain number of bullet_points, so we filter out the hidden
			if (!panel.isDisplayed()) {
				continue;
			}
			
			WebElement textBox = panel.findElement(By.cssSelector("input[id*='bullet_point']"));
			// The value is upper-cased, so every check compares against upper-cased constants, and
			// any text rebuilt from it is typed back in upper case.
			String value = textBox.getAttribute("value").toUpperCase();
			
			//Start of the checks
			if (value.contains(EditTitlePage.ORIGINAL_COLOR.toUpperCase())) {
				textBox.clear();
				textBox.sendKeys("Color: -" + EditTitlePage.COLOR_NAME);
			}
			else if (value.contains("PANEL") && !value.contains("EACH PANEL") && value.contains("1 PURCHASE")) {
				textBox.clear();
				textBox.sendKeys("1 PURCHASE = " + EditTitlePage.QUANTTIY + " PANEL");
			}
			else if (value.contains(" SET")) {
				textBox.clear();
				textBox.sendKeys("1 PURCHASE = " + EditTitlePage.QUANTTIY + " SET");
			}
			else if (EditTitlePage.OLD_TOTAL_SIZE != null && value.contains(EditTitlePage.OLD_TOTAL_SIZE.toUpperCase())) {
				textBox.clear();
				textBox.sendKeys(value.replace(EditTitlePage.OLD_SMALL_SIZE.toUpperCase(), EditTitlePage.NEW_SMALL_SIZE).replace(EditTitlePage.OLD_TOTAL_SIZE.toUpperCase(), EditTitlePage.NEW_TOTAL_SIZE));
			}
			else if (value.contains(EditTitlePage.OLD_SMALL_SIZE.toUpperCase())) {
				if (EditTitlePage.OLD_TOTAL_SIZE != null) {
					value = value.replace(EditTitlePage.OLD_TOTAL_SIZE.toUpperCase(), EditTitlePage.NEW_TOTAL_SIZE);
				}
				textBox.clear();
				textBox.sendKeys(value.replace(EditTitlePage.OLD_SMALL_SIZE.toUpperCase(), EditTitlePage.NEW_SMALL_SIZE));
			}
			else if (value.contains("1 PURCHASE") && !value.contains("PANEL")) { //last
				textBox.clear();
				
				// This keeps the last word along with its leading space: with QUANTTIY 4, "1
				// PURCHASE = 2 PAIRS" yields " PAIRS" and is written as "1 PURCHASE = 4 PAIRS".
				String listingType = value.substring(value.lastIndexOf(" "));
				textBox.sendKeys("1 PURCHASE = " + EditTitlePage.QUANTTIY + listingType);
			}
			
		}
	}

	private void changeDescription() {
		// Change product descriptions
		WebElement descriptionBox = Variables.DRIVER.findElement(By.id("product_description"));

		// The text is split on single spaces and each token is re-joined with one trailing space,
		// so the result always ends in a space.
		String[] currentDescription = descriptionBox.getText().split(" ");

		String desiredDescription = "";
		String previousWord = "";
		for (String word : currentDescription) {
			/*
			 * LOOK FOR THESE
			 * ORIGINAL_COLOR
			 * OLD_SMALL_SIZE
			 * OLD_TOTAL_SIZE 
			 */

			//Will match for colors (NAVY -> NAVY BLUE)
			if (Arrays.asList(EditTitlePage.ORIGINAL_COLOR.toLowerCase().split(" ")).contains(word.toLowerCase())) {
				desiredDescription += EditTitlePage.COLOR_NAME + " ";
				previousWord = word;
			}
			// Check if total size is in the description
			else if (EditTitlePage.OLD_TOTAL_SIZE != null && Arrays.asList(EditTitlePage.OLD_TOTAL_SIZE.split(" ")).contains(word) && !isStringAnInt(word) && !word.toUpperCase().contains("PANEL")
					&& !word.toUpperCase().contains("EACH")) {
				desiredDescription += EditTitlePage.NEW_TOTAL_SIZE + " ";
				previousWord = word;
			}
			// Check if Small size are in the description
			else if (Arrays.asList(EditTitlePage.OLD_SMALL_SIZE.split(" ")).contains(word) && !isStringAnInt(word) && !word.toUpperCase().contains("PANEL") && !word.toUpperCase().contains("EACH")) {
				desiredDescription += EditTitlePage.NEW_SMALL_SIZE + " ";
				previousWord = word;
			}
			// Any item of 'quantity' (Indicated by '=')
			else if (isStringAnInt(word) && previousWord.equals("=")) {
				desiredDescription += EditTitlePage.QUANTTIY + " ";
				previousWord = word;
			}
			// In case none of these pertain to the above, add whatever word it is
			else {
				previousWord = word;
				desiredDescription += word + " ";
			}
		}

		descriptionBox.clear();
		descriptionBox.sendKeys(desiredDescription);

	}


	/**
	 * Returns true only if Integer.valueOf parses the word, so "7.5", "12x18" and values outside
	 * the int range count as not integers.
	 */
	private boolean isStringAnInt(String word) {
		try {
			Integer.valueOf(word);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

}
