/*
 * Counts each order finished on the thank-you page and moves on to the next customer once that
 * customer's quantity is reached.
 */
package com.dalraria.programs.buyer.task.miscellaneous;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;
import com.dalraria.programs.buyer.variables.Variables;

public class OrderPlaced extends Task
{
	@Override
	public boolean activate()
	{
		return Constants.DRIVER.getCurrentUrl().contains("gp/buy/thankyou/handlers");
	}
	
	@Override
	public void execute()
	{
		System.out.println(Constants.FULL_NAMES.get(Variables.customersCompleted));
		Variables.quantityCompleted++;
		
		// With a quantity of 2, the first order leaves quantityCompleted at 1 and the same
		// customer is bought for again. The second order reaches 2, moves customersCompleted on
		// and resets failedCarts to -1.
		if (Constants.QUANTITIES.get(Variables.customersCompleted) == Variables.quantityCompleted)
		{
			Variables.customersCompleted++;
			Variables.quantityCompleted = 0;
			Variables.failedCarts = -1;
			System.out.println(Variables.customersCompleted + " of " + Constants.FULL_NAMES.size() + " completed");
			System.out.println("----------------------------------------------");
		}
		
		// Both flags are cleared after every order so that offer gathering and address entry run
		// again.
		Variables.offerFound = false;
		Variables.addressFilled = false;
	}
}
