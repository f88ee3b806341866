/*
 * Sets the price from the current size line times the quantity, picks the shipping template whose
 * dollar range covers that price, and then looks for a UPC error dialog. If the dialog can be
 * closed, it enters the next UPC on the vital-info tab and returns to the offer tab. Otherwise it
 * moves on to the description tab.
 */
package com.dalraria.programs.listersr.tasks.editing;

import com.dalraria.programs.listersr.tasks.Task;
import com.dalraria.programs.listersr.variables.Helper;
import com.dalraria.programs.listersr.variables.Variables;

import java.util.List;
import java.util.Locale;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

public class EditPricePage extends Task {
	
	@Override
	public boolean activate() {
		if (!Variables.DRIVER.getTitle().contains("Manage") && !Variables.DRIVER.getCurrentUrl().contains("www.amazon.com/gp/css/homepage.html")) {
			if (Variables.DRIVER.findElement(By.id("standard_price")).isDisplayed()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void execute() {
		System.out.println("Changing Price");
		changePrice();
		checkForUPCError();
	}
	
	private void checkForUPCError() {
		// Any failure inside the try, including the dialog being absent or running out of UPCs, is
		// treated as "no UPC error" and leads to the description tab.
		try {
			Variables.DRIVER.findElement(By.id("modalClose")).click();
			Variables.DRIVER.findElement(By.id("tang_vital_info-tab")).click();
			// The index is raised before the read, so the UPC that was just rejected is skipped;
			// index 0 moves on to 1.
			Variables.UPCS_COMPLETED++;
			inputUPC();

			WebElement priceTab = Variables.DRIVER.findElement(By.id("offer-tab"));
			priceTab.click();
			Helper.waitByID("standard_price");
		} catch (Throwable t) {
			Helper.navigateToTab("tang_description-tab", "product_description");
		}
	}
	
	private void changeShippingTemplate(double price) {
		// Each option's text is expected in the form "$10-$20". With a price of 15, min "10" and
		// max "20" are parsed and "$10-$20" is selected. The bounds are inclusive, the first
		// matching range wins, and if no range matches the selection is left unchanged.
		List<WebElement> shippingOptions = Variables.DRIVER.findElements(By.cssSelector("option[value*='$']"));

		for (WebElement option : shippingOptions) {
			String optionText = option.getText();
			String minPrice = optionText.substring(optionText.indexOf("$") + 1, optionText.indexOf("-"));
			String maxPrice = optionText.substring(optionText.indexOf("-$") + 2);

			if (price >= Double.valueOf(minPrice)
					&& price <= Double.valueOf(maxPrice)) {
				Select comboBox = new Select(Variables.DRIVER.findElement(By.id("merchant_shipping_group_name")));
				comboBox.selectByVisibleText("$" + minPrice + "-$" + maxPrice);
				break;
			}
		}
	}
	
	private void changePrice() {
		WebElement priceBox = Variables.DRIVER.findElement(By.id("standard_price"));
		priceBox.clear();

		// The unit price follows the colon in the size line, e.g. "12x18:7.5" with QUANTTIY 4
		// enters "30.00".
		String fullSizeLine = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
		// Locale.ROOT keeps "." as the decimal separator whatever the machine's locale.
		priceBox.sendKeys(String.format(Locale.ROOT, "%.2f", Double.valueOf(fullSizeLine.substring(fullSizeLine.indexOf(":") + 1))
				* EditTitlePage.QUANTTIY));

		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The same price is recomputed from the size line for the template match.
		changeShippingTemplate(Double.valueOf(fullSizeLine.substring(fullSizeLine.indexOf(":") + 1))
				* EditTitlePage.QUANTTIY);
	}

	private void inputUPC() {
		// Input UPC

		WebElement productIDBox = Variables.DRIVER.findElement(By.id("external_product_id"));
		productIDBox.clear();
		// The index must be below ALL_UPCS.size(), or get() throws, which checkForUPCError's catch
		// absorbs.
		productIDBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
	}


}
