/*
 * Rewrites each visible keyword box, replacing the original color, old small size and old total
 * size with the new values from EditTitlePage, then opens the images tab. activate() uses the same
 * page guards as the other editing tasks, keyed on the first keyword field.
 */
package com.dalraria.programs.listersr.tasks.editing;

import com.dalraria.programs.listersr.tasks.Task;
import com.dalraria.programs.listersr.variables.Helper;
import com.dalraria.programs.listersr.variables.Variables;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class EditKeywordsPage extends Task {
	
	@Override
	public boolean activate() {
		if (!Variables.DRIVER.getTitle().contains("Manage") && !Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html")) {
			if (Variables.DRIVER.findElement(By.id("platinum_keywords1")).isDisplayed()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void execute() {
		System.out.println("Changing Key words");
		changeKeyWords();
		Helper.navigateToTab("image-tab",
				"//*[@id='Parent-ProductImage_MAIN-div']/div[2]/div[2]/div[2]/div[11]/form/input[11]");
	}

	private void changeKeyWords() {
		// Keyword fields are found as inputs whose size attribute contains "65".
		List<WebElement> keywordPanels = Variables.DRIVER.findElements(By.cssSelector("input[size*='65']"));

		for (WebElement textbox : keywordPanels) {
			if (!textbox.isDisplayed()) { continue; }
			
			// This lower-cased copy is used only for matching. It is not re-read after an edit, so
			// a box matching several checks is cleared and retyped once per match, each time from
			// its current contents.
			String value = textbox.getAttribute("value").toLowerCase();

			// Change Color
			if (value.contains(EditTitlePage.ORIGINAL_COLOR.toLowerCase())) {
				// The field is re-read in upper case, so rewritten keywords are entered
				// upper-cased.
				String textBoxText = textbox.getAttribute("value").toUpperCase();
				textbox.clear();
				textbox.sendKeys(getDesiredText(textBoxText));
			}

			// Change Small Size
			if (value.contains(EditTitlePage.OLD_SMALL_SIZE.toLowerCase())) {
				String textBoxText = textbox.getAttribute("value").toUpperCase();
				textbox.clear();
				textbox.sendKeys(getDesiredText(textBoxText));
			}

			// Change Total Size
			if (EditTitlePage.OLD_TOTAL_SIZE != null && value.contains(EditTitlePage.OLD_TOTAL_SIZE.toLowerCase())) {
				String textBoxText = textbox.getAttribute("value").toUpperCase();
				textbox.clear();
				textbox.sendKeys(getDesiredText(textBoxText));
			}
		}
	}

	/**
	 * Example: "BLUE 12X18 CURTAIN" with ORIGINAL_COLOR "Blue", COLOR_NAME "Red", OLD_SMALL_SIZE
	 * "12x18" and NEW_SMALL_SIZE "24x36" gives "RED 24x36 CURTAIN". The new sizes are inserted as
	 * given, not upper-cased.
	 */
	private String getDesiredText(String textBoxText) {
		String desiredText = textBoxText.replace(EditTitlePage.ORIGINAL_COLOR.toUpperCase(), EditTitlePage.COLOR_NAME.toUpperCase())
				.replace(EditTitlePage.OLD_SMALL_SIZE.toUpperCase(), EditTitlePage.NEW_SMALL_SIZE);

		if (EditTitlePage.OLD_TOTAL_SIZE != null) {
			desiredText = desiredText.replace(EditTitlePage.OLD_TOTAL_SIZE.toUpperCase(), EditTitlePage.NEW_TOTAL_SIZE);
		}
		return desiredText;
	}

}
