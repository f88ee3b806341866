/*
 * Handles the checkout notice that delivery options changed by clicking the place-order button
 * again.
 */
package com.dalraria.programs.buyer2.task.error;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class DeliveryChange extends Task {
    @Override
    public boolean activate(){
        // Matched against the whole page source, so the notice must be in the HTML on this pass.
        return Constants.DRIVER.getPageSource().contains("Your delivery options have changed based on ");
    }

    @Override
    public void execute(){
        // Sets the implicit wait for every later findElement on the shared driver, not just this
        // one.
        Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
        WebElement placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
        Constants.WAIT.until(ExpectedConditions.visibilityOf(placeOrder));
        // Looked up again after the wait so the click uses the element as it is now.
        placeOrder = Constants.DRIVER.findElement(By.name("placeYourOrder1"));
        placeOrder.click();
    }
}
