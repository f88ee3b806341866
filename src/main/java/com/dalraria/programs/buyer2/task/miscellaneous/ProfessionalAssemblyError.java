/*
 * Dismisses the professional assembly prompt when the page shows it by clicking the first button
 * element in the document, so the purchase can go on.
 */
package com.dalraria.programs.buyer2.task.miscellaneous;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class ProfessionalAssemblyError extends Task{

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Want this professionally assembled?");
	}

	@Override
	public void execute() {
		WebElement button = Constants.DRIVER.findElement(By.tagName("button"));
		button.click();
	}

}
