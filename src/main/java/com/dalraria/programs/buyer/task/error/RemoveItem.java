/*
 * Empties the cart by opening the cart page, waiting until the checkout button is clickable, then
 * clicking the first Delete button found; any other items stay.
 */
package com.dalraria.programs.buyer.task.error;

import com.dalraria.programs.buyer.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class RemoveItem {

	public void clearCart() {
		Constants.DRIVER.get("http://www.amazon.com/gp/cart/view.html/ref=gno_cart");
		Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("proceedToCheckout")));
		WebElement delete = Constants.DRIVER.findElement(By.xpath("//input[@value='Delete']"));
		delete.click();
	}
}
