/*
 * Runs on the order confirmation page: it prints the current customer's name, counts one more unit
 * bought, and clears offerFound and addressFilled so the next offer search and address entry start
 * afresh.
 */
package com.dalraria.programs.buyer2.task.miscellaneous;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;
import com.dalraria.programs.buyer2.variables.Variables;

public class OrderPlaced extends Task{

	@Override
	public boolean activate() {
		return Constants.DRIVER.getCurrentUrl().contains("gp/buy/thankyou/handlers");
	}

	@Override
	public void execute() {
		System.out.println(Constants.FULL_NAMES.get(Variables.customersCompleted));
		Variables.quantityCompleted++;
		// Once the count reaches the customer's quantity, e.g. the third order for a quantity of
		// 3, the index moves to the next customer and failedCarts returns to -1, so GatherOffers
		// accepts offer 0 again.
		if(Constants.QUANTITIES.get(Variables.customersCompleted) == Variables.quantityCompleted){
			Variables.customersCompleted++;
			Variables.quantityCompleted = 0;
			Variables.failedCarts = -1;
			System.out.println(Variables.customersCompleted + " of " + Constants.FULL_NAMES.size() + " completed");
			System.out.println("----------------------------------------------");
		}
		Variables.offerFound = false;
		Variables.addressFilled = false;
	}

}
