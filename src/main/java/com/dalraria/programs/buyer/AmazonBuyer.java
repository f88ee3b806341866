/*
 * Places Amazon orders for each customer read from the first Buyer file. CustomerInformation fills
 * parallel lists in Constants (names, address parts, quantities, ASINs), and the shared browser
 * opens the sign-in page. A loop then polls a fixed list of tasks: each pass calls activate on
 * every task in list order and runs execute on those that match the current page. Only the tasks
 * move the shared counters in Variables forward, and that is the only way the loops end.
 */
package com.dalraria.programs.buyer;

import com.dalraria.programs.buyer.task.Task;
import com.dalraria.programs.buyer.task.error.DeliveryChange;
import com.dalraria.programs.buyer.task.error.WriteFailedOrders;
import com.dalraria.programs.buyer.task.gather.GatherOffers;
import com.dalraria.programs.buyer.task.gather.GatherShippingInformation;
import com.dalraria.programs.buyer.task.miscellaneous.DuplicateOrder;
import com.dalraria.programs.buyer.task.miscellaneous.OrderPlaced;
import com.dalraria.programs.buyer.task.miscellaneous.ProfessionalAssemblyError;
import com.dalraria.programs.buyer.task.miscellaneous.SignIn;
import com.dalraria.programs.buyer.task.purchase.ChangeShippingAddress;
import com.dalraria.programs.buyer.task.purchase.PlaceOrder;
import com.dalraria.programs.buyer.task.purchase.SelectPayment;
import com.dalraria.programs.buyer.task.purchase.SelectShippingOptions;
import com.dalraria.programs.buyer.task.purchase.VerifyAddressChange;
import com.dalraria.programs.buyer.variables.Constants;
import com.dalraria.programs.buyer.variables.CustomerInformation;
import com.dalraria.programs.buyer.variables.Variables;
import com.dalraria.variables.FileReader;

import java.util.ArrayList;
import java.util.Arrays;

public class AmazonBuyer {
	
	private final ArrayList<Task> TASK_LIST = new ArrayList<>();

	public void startProgram() throws InterruptedException {
		FileReader fileReader = new FileReader();
		CustomerInformation customerInformation = new CustomerInformation(fileReader.getFirstFile("Buyer"));
		customerInformation.getCustomerInfo();
		
		Constants.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		
		// Every list is read at the same index, so a list shorter than FULL_NAMES throws
		// IndexOutOfBoundsException here.
		for (int i = 0; i < Constants.FULL_NAMES.size(); i++) {
			System.out.println(Constants.FULL_NAMES.get(i));
			System.out.println(Constants.ADDRESSES.get(i));
			System.out.println(Constants.ADDRESSES2.get(i));
			System.out.println(Constants.CITIES.get(i));
			System.out.println(Constants.STATES.get(i));
			System.out.println(Constants.ZIPS.get(i));
			System.out.println(Constants.QUANTITIES.get(i));
			System.out.println(Constants.ASINS.get(i));
			System.out.println("----------------------------------------------");
		}
		
		// Order matters: within one pass tasks are checked in this order, so an earlier task can
		// change the page before a later one inspects it.
		TASK_LIST.addAll(Arrays.asList(new Task[] {
				new SignIn(),		
				new GatherOffers(), 
				new GatherShippingInformation(),
				new ChangeShippingAddress(),
				new VerifyAddressChange(),
				new SelectShippingOptions(),
				new SelectPayment(),
				new ProfessionalAssemblyError(),
				new PlaceOrder(),
				new OrderPlaced(),
				new DuplicateOrder(),
				new WriteFailedOrders(),
				new DeliveryChange()
		}));

		// If no task matches the page and advances customersCompleted or quantityCompleted, these
		// loops never end.
		while (Constants.FULL_NAMES.size() > Variables.customersCompleted) {
			// A task may move on to the next customer, so the index is checked before reading the quantity
			while (Constants.FULL_NAMES.size() > Variables.customersCompleted
					&& Constants.QUANTITIES.get(Variables.customersCompleted) > Variables.quantityCompleted) {
				for (Task task : TASK_LIST) {
					if (task.activate()) {	
						task.execute();
						
						// The pause gives the page time to change before the next activate reads
						// its source.
						Thread.sleep(500);
					}
				}
			}
		}
		// The browser is closed once the last customer is placed or failed, after every task is done
		// with it.
		Constants.DRIVER.quit();
	}


}
