/*
 * Drives the listing run. It loads the ASINs to list and the banned ASINs into Variables, opens
 * the product search page, then checks a fixed set of page-state tasks about once a second. Each
 * task tests the current page in activate and acts on it in execute. The tasks advance
 * Variables.completedListings, which is both the count of finished ASINs and the index of the next
 * ASIN to search; the loop ends when it equals the ASIN count.
 */
package com.dalraria.programs.lister;

import com.dalraria.programs.lister.tasks.Task;
import com.dalraria.programs.lister.tasks.input.InputItemSpecifications;
import com.dalraria.programs.lister.tasks.listing.SearchListing;
import com.dalraria.programs.lister.tasks.listing.SelectListing;
import com.dalraria.programs.lister.tasks.miscellaneous.OrderPlaced;
import com.dalraria.programs.lister.tasks.miscellaneous.SignIn;
import com.dalraria.programs.lister.variables.AsinDetails;
import com.dalraria.programs.lister.variables.Constants;
import com.dalraria.programs.lister.variables.Variables;
import com.dalraria.variables.FileReader;

import java.util.ArrayList;
import java.util.Arrays;

public class AmazonLister {

	public void startProgram() {

		FileReader fileReader = new FileReader();
		AsinDetails asinDetails = new AsinDetails();

		// passing in list of all the ASINS to be listed
		Variables.ALL_ASINS = asinDetails.getASINS(fileReader.getFile("Lister", "ASINS"));
		
		// passing in list of all the ASINS that are banned
		Variables.BANNED_ASINS = asinDetails.getBannedASINS(fileReader.getFile("Lister", "Red"));

		// opening the amazon product search page
		Constants.DRIVER.get("https://sellercentral.amazon.com/hz/productsearch");

		ArrayList<Task> taskList = new ArrayList<Task>();

		taskList.addAll(Arrays.asList(new SignIn(),
				new OrderPlaced(),
				new SearchListing(),
				new SelectListing(),
				new InputItemSpecifications()));

		while(Variables.ALL_ASINS.size() != Variables.completedListings) {
			// Tasks are checked in list order on every pass, so more than one can run in a single
			// pass if one leaves the browser on the page the next task looks for.
			for(Task task : taskList) {
				if(task.activate())
					task.execute();	
			}
			
			sleep(1000);
		}

	}
	
	
	private static void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
