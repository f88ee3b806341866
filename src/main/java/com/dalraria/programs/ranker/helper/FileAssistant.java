package com.dalraria.programs.ranker.helper;

import com.dalraria.variables.FileReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FileAssistant {

	// Reads one ASIN a line; blank lines are left out
	public ArrayList<String> readFile(File ASINFile) {
		ArrayList<String> asins = new ArrayList<String>();
		for(String asin : new FileReader().getLines(ASINFile)) {
			if(!asin.trim().isEmpty()) {
				// Trimmed, so " B00X " is stored as "B00X".
				asins.add(asin.trim());
			}
		}
		return asins;
	}

	// Writes the ranked ASINs one a line to Desktop/RANKED_ASINS.txt, replacing an earlier file
	public void writeFile(ArrayList<String> asins) {
		System.out.println("Creating Ranked ASIN File...");
		try {
			// Always this user's Desktop on drive C.
			File output = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/RANKED_ASINS.txt");
			// FileWriter empties an existing file first.
			BufferedWriter writer = new BufferedWriter(new FileWriter(output));
			for(String asin : asins) {
				writer.write(asin);
				writer.newLine();
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
