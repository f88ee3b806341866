package com.dalraria.programs.ranker.helper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FileAssistant {

	// Reads one ASIN a line; blank lines are left out
	public ArrayList<String> readFile(File ASINFile) {
		ArrayList<String> asins = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(ASINFile));
			String asin = null;
			while((asin = reader.readLine()) != null) {
				if(!asin.trim().isEmpty()) {
					asins.add(asin.trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return asins;
	}

	// Writes the ranked ASINs one a line to Desktop/RANKED_ASINS.txt, replacing an earlier file
	public void writeFile(ArrayList<String> asins) {
		System.out.println("Creating Ranked ASIN File...");
		try {
			File output = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/RANKED_ASINS.txt");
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
