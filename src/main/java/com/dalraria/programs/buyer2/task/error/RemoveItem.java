/*
 * Removes the first cart item: it opens the cart, waits until checkout is clickable as a sign the
 * page is ready, then clicks the first Delete button.
 */
package com.dalraria.programs.buyer2.task.error;

import com.dalraria.programs.buyer2.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class RemoveItem {
    public void clearCart(){
        Constants.DRIVER.get("http://www.amazon.com/gp/cart/view.html/ref=gno_cart");
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("proceedToCheckout")));
        WebElement delete = Constants.DRIVER.findElement(By.xpath("//input[@value='Delete']"));
        delete.click();
    }
}
