package com.dalraria.variables.terminator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The seller's merchant id, which the Terminator puts in its messages as ?m=<id>.
 */
public class SellerIdDetails {
	public static String SELLER_ID;

	// Line 1 of the file is the id; a missing file leaves SELLER_ID as it is
	public void assinIdDetails(File idFile) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(idFile));

			// An empty file gives null, which replaces any id read before.
			SELLER_ID = reader.readLine();

			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
