/*
 * Dismisses the professional-assembly prompt by clicking the first element with the button tag
 * that findElement matches on the page.
 */
package com.dalraria.programs.buyer.task.miscellaneous;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class ProfessionalAssemblyError extends Task
{
	@Override
	public boolean activate()
	{
		return Constants.DRIVER.getPageSource().contains("Want this professionally assembled?");
	}

	@Override
	public void execute()
	{
		WebElement button = Constants.DRIVER.findElement(By.tagName("button"));
		button.click();
	}
}
