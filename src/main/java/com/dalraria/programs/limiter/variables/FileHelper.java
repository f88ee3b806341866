/*
 * Loads limiter rules from the first "Limiter" file into the shared lists in Variables, with one
 * search term, minimum price and maximum price per line.
 */
package com.dalraria.programs.limiter.variables;

import com.dalraria.variables.FileReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

public class FileHelper {

	
	public void extractData() {
		try {
			File textFile = new FileReader().getFirstFile("Limiter");
			BufferedReader reader = new BufferedReader(new java.io.FileReader(textFile));
			String line = null;
			while((line = reader.readLine()) != null) {
				// For "lamp:5:20" the term is "lamp", the minimum is "5" and the maximum is "20";
				// lines of four characters or fewer are skipped.
				if(line.length()>4) {
					Variables.SEARCH_TERMS.add(line.substring(0,line.indexOf(":")));
					Variables.MIN_PRICE.add(line.substring(line.indexOf(":")+1, line.lastIndexOf(":")));
					Variables.MAX_PRICE.add(line.substring(line.lastIndexOf(":")+1));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
