package com.dalraria.variables.buyer;

import com.dalraria.variables.FileReader;

import java.io.File;
import java.util.ArrayList;

/**
 * Seller ids the Buyers never buy from, one a line in Desktop/Buyer/BannedSellers.txt. Without the
 * file the list is empty.
 */
public class BannedSellers {
	/**
	 * Read once, when the class first loads; later edits to the file are not seen by the running
	 * program.
	 */
	public static ArrayList<String> BANNED_SELLERS = getBannedSellers();

	private static ArrayList<String> getBannedSellers() {
		ArrayList<String> sellers = new ArrayList<String>();
		File sellerFile = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Buyer/BannedSellers.txt");

		if(!sellerFile.exists()) {
			return sellers;
		}

		for(String seller : new FileReader().getLines(sellerFile)) {
			// A blank line would match every seller link, so it is left out
			if(!seller.trim().isEmpty()) {
				// Stored trimmed, so "ABAN " and "ABAN" give the same id.
				sellers.add(seller.trim());
			}
		}

		return sellers;
	}
}
