/*
 * When checkout reports fields marked in red, appends the current customer's details to
 * FailedOrders.txt, clears the cart if an offer was added, and resets shared state so the buyer
 * loop moves on to the next customer.
 */
package com.dalraria.programs.buyer.task.error;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.variables.Constants;
import com.dalraria.programs.buyer.variables.Variables;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WriteFailedOrders extends Task {

	@Override
	public boolean activate() {
		return Constants.DRIVER.getPageSource().contains("Please correct the fields marked in red");
	}

	@Override
	public void execute() {
		try {
			// The second argument opens the file in append mode; if the Buyer folder is missing an
			// IOException is printed and the cart clearing and reset below still run.
			BufferedWriter writer = new BufferedWriter(
					new FileWriter(new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Buyer/FailedOrders.txt"), true));
			writer.write(Constants.FULL_NAMES.get(Variables.customersCompleted)); 
			writer.newLine();
			writer.write(Constants.ADDRESSES.get(Variables.customersCompleted));
			writer.newLine();
			writer.write(Constants.ADDRESSES2.get(Variables.customersCompleted));
			writer.newLine();
			writer.write(
					Constants.CITIES.get(Variables.customersCompleted) + ", " + Constants.STATES.get(Variables.customersCompleted) + " " + Constants.ZIPS.get(Variables.customersCompleted));
			writer.newLine();
			writer.write(Constants.ASINS.get(Variables.customersCompleted));
			writer.newLine();
			writer.write("Quantity: " + Constants.QUANTITIES.get(Variables.customersCompleted));
			writer.newLine();
			writer.write("--------------------------------------------");
			writer.newLine();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The cart holds an item only once an offer was added
		if (Variables.offerFound)
		{
			RemoveItem removeItem = new RemoveItem();
			removeItem.clearCart();
		}
		
		// Incrementing customersCompleted ends AmazonBuyer's inner loop for this customer, and
		// resetting quantityCompleted to 0 starts the next customer from the beginning.
		Variables.customersCompleted++;
		Variables.quantityCompleted = 0;
		Variables.failedCarts = -1;
		Variables.offerFound = false;
		Variables.addressFilled = false;

		// customersCompleted was already incremented, so the count is one-based: a failure on the
		// first customer prints "1 of N".
		System.out.println("Failed order for customer " + Variables.customersCompleted + " of " + Constants.FULL_NAMES.size());
		System.out.println("----------------------------------------------");
	}
}
