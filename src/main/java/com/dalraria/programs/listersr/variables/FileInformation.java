/*
 * Reads the run's input data from disk: colour names from image file names, and text files read
 * line by line.
 */
package com.dalraria.programs.listersr.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class FileInformation {

	public ArrayList<String> getAllColors(){
		ArrayList<String> allColors = new ArrayList<String>();

		// IMAGE_DIRECTORIES must point to an existing folder; otherwise listFiles returns null and
		// the loop throws NullPointerException.
		File[] filesInImagesFolder = new File(Variables.IMAGE_DIRECTORIES).listFiles();

		for(File asinFolder : filesInImagesFolder) {
			for(File image : asinFolder.listFiles()) {
				String fileName = image.getName();
				
				// Keeps the text before the first dot, so "Red.jpg" gives "Red"; a name with no
				// dot makes indexOf return -1 and substring throw. Duplicates across folders are
				// kept.
				allColors.add(image.getName().substring(0, fileName.indexOf(".")));
			}
		}

		return allColors;
	}

	public ArrayList<String> getData(File file) {
		ArrayList<String> elements = new ArrayList<String>();

		try {
			BufferedReader bReader = new BufferedReader(new FileReader(file));

			String element = null;

			// Adds one entry per line, empty lines included; after an IOException the lines read
			// so far are returned.
			while ((element = bReader.readLine()) != null) {
				elements.add(element);
			}

			bReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return elements;
	}

}
