package com.dalraria.programs.inventorymanager.variables;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class FileHelper {
	// Reads the search terms and their quantity options from the inventory file
	public ArrayList<String> getData() {
		// Each kept line is "term:option", split at the first colon. For example, "blue mug:5"
		// gives term "blue mug" and option "5".
		try {
			ArrayList<String> listOfSearchTerms = new ArrayList<>();

			BufferedReader reader = new BufferedReader(new FileReader(new com.dalraria.variables.FileReader().getFirstFile("Inventory")));

			String line = null;

			while (  (line = reader.readLine()) != null  ) {
				// Make sure this isn't an empty line
				if(line.length() >= 3) {
					// A line of 3 or more characters with no colon makes substring throw, and that
					// exception isn't caught here.
					listOfSearchTerms.add(line.substring(0, line.indexOf(":")));

					Variables.QUANTITY_OPTIONS.add(line.substring(line.indexOf(":") + 1));
				}
			}

			reader.close();

			return listOfSearchTerms;

		} catch (IOException e) {
			e.printStackTrace();

			// On a read failure, null is returned instead of a list.
			return null;
		}
	}
}
