package com.dalraria.programs.photographer.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class FileHelper {

	/**
	 * Returns one entry per line, in file order. On a read error, the lines read so far are
	 * returned.
	 */
	public ArrayList<String> getData(File file) {
		ArrayList<String> elements = new ArrayList<String>();

		try {
			BufferedReader bReader = new BufferedReader(new FileReader(file));

			String element = null;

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
