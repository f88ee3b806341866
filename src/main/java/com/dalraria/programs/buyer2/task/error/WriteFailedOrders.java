/*
 * When checkout shows an address error, the current customer is logged as failed. Its record is
 * appended to a text file on the user's desktop, the cart is cleared if an item was added, and the
 * shared progress is reset so the task loop moves to the next customer.
 */
package com.dalraria.programs.buyer2.task.error;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.variables.Constants;
import com.dalraria.programs.buyer2.variables.Variables;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WriteFailedOrders extends Task {
    @Override
    public boolean activate() {
        return Constants.DRIVER.getPageSource().contains("Please correct the fields marked in red") || Constants.DRIVER.getPageSource().contains("The street name or number appears to be invalid");
    }

    @Override
    public void execute() {
        try {
            // Opened in append mode, so each failure adds a block after earlier ones; a missing
            // Buyer folder makes this throw and the block is skipped, but the customer is still
            // counted.
            BufferedWriter writer = new BufferedWriter(new FileWriter(new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Buyer/FailedOrders.txt"), true));
            writer.write(Constants.FULL_NAMES.get(Variables.customersCompleted));
            writer.newLine();
            writer.write(Constants.ADDRESSES.get(Variables.customersCompleted));
            writer.newLine();
            writer.write(Constants.ADDRESSES2.get(Variables.customersCompleted));
            writer.newLine();
            // Written as "City, ST ZIP", the same shape the slip parser read.
            writer.write(Constants.CITIES.get(Variables.customersCompleted) + ", " + Constants.STATES.get(Variables.customersCompleted) + " " + Constants.ZIPS.get(Variables.customersCompleted));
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
        // The cart is cleared whether or not the write succeeded, once an offer is in it.
        if(Variables.offerFound){
            RemoveItem removeItem = new RemoveItem();
            removeItem.clearCart();
        }
        // Moving customersCompleted on is what lets AmazonBuyer2's loops pick the next customer;
        // the other fields go back to their starting values.
        Variables.customersCompleted++;
        Variables.quantityCompleted = 0;
        Variables.failedCarts = -1;
        Variables.offerFound = false;
        Variables.addressFilled = false;

        // Printed after the increment, so the first failure reads as customer 1 of N.
        System.out.println("Failed order for customer " + Variables.customersCompleted + " of " + Constants.FULL_NAMES.size());
        System.out.println("----------------------------------------------");
    }
}
