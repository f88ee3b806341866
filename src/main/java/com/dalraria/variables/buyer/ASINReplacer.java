package com.dalraria.variables.buyer;

import com.dalraria.variables.FileReader;

import java.io.File;
import java.util.ArrayList;

/**
 * ASINs the Buyers buy under another ASIN, from the "OLD:NEW" lines of
 * Desktop/Buyer/ASINReplacer.txt. OLD_ASINS and NEW_ASINS line up by index; without the file
 * OLD_ASINS stays null and nothing is replaced.
 */
public class ASINReplacer {
	public static ArrayList<String> OLD_ASINS;
	public static ArrayList<String> NEW_ASINS;

	static {
		File replacerFile = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Buyer/ASINReplacer.txt");

		// If the file exists but has no line with a colon, both lists are empty instead of null.
		if(replacerFile.exists()) {
			OLD_ASINS = new ArrayList<String>();
			NEW_ASINS = new ArrayList<String>();

			for(String line : new FileReader().getLines(replacerFile)) {
				// Only lines with a colon are taken, and each adds to both lists, so an index
				// always pairs OLD with NEW.
				if(line.contains(":")) {
					OLD_ASINS.add(line.substring(0, line.indexOf(":")).trim());
					NEW_ASINS.add(line.substring(line.indexOf(":") + 1).trim());
				}
			}
		}
	}
}
