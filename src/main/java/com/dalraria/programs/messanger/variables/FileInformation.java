package com.dalraria.programs.messanger.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class FileInformation {

	/**
	 * Returns the whole message file, its lines joined by "\n" (no line break at the end). On a
	 * read error, the text read so far is returned.
	 */
	public String getData(File file) {
		ArrayList<String> lines = new ArrayList<String>();

		try {
			BufferedReader bReader = new BufferedReader(new FileReader(file));

			String line = null;

			while ((line = bReader.readLine()) != null) {
				lines.add(line);
			}

			bReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return String.join("\n", lines);
	}

}
