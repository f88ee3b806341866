/*
 * Reads the pricer file as "term:price" lines, returning the terms in file order and appending
 * each price to the shared Variables.PRICE list, so the same index in both lists pairs a term with
 * its price.
 */
package com.dalraria.programs.pricechanger.variables;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class FileHelper {

	public ArrayList<String> getSearchTerms() {
		
		try {
			ArrayList<String> lines = new ArrayList<String>();
			BufferedReader reader = new BufferedReader(new FileReader(new com.dalraria.variables.FileReader().getFirstFile("Pricer")));
			Variables.TXT_FILE_PATH = new com.dalraria.variables.FileReader().getFirstFile("Pricer").getAbsolutePath();
			String line = null;
			while ((line = reader.readLine())!=null) {
				if ( line.length() >= 3 ) {
					// Splits at the first colon, so "abc:9.99" gives the term "abc" and the price
					// "9.99"; lines shorter than three characters are skipped.
					lines.add(line.substring(0, line.indexOf(":")));
					Variables.PRICE.add(line.substring(line.indexOf(":")+":".length()));
				}
			}
			reader.close();
			return lines;
			
		} catch (IOException e) {
			e.printStackTrace();
			// On a read error the caller gets null, not an empty list.
			return null;
		}
	}
}
