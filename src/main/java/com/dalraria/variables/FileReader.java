package com.dalraria.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Finds a program's input files and reads their lines. Each program has its own folder
 * C:/Users/<user>/Desktop/Starter/The <name>/, where <name> is the argument passed here.
 */
public class FileReader {

	// Counts every entry of the folder, folders included. A missing folder counts as 0.
	public int getNumberOfFiles(String name) {
		File[] files = getFolder(name).listFiles();

		// listFiles returns null when the folder is missing or not a directory.
		return files == null ? 0 : files.length;
	}

	// The first entry by name, as Windows lists it; null when the folder is empty or missing.
	public File getFirstFile(String name) {
		File[] files = getFolder(name).listFiles();

		if(files == null || files.length == 0) {
			return null;
		}

		// Ignores case, so "b.txt" sorts before "C.txt".
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});

		return files[0];
	}

	// The list called <key>.txt in the program's folder, e.g. getFile("Lister", "ASINS").
	public File getFile(String name, String key) {
		// The file is not required to exist. Reading it later fails instead.
		return new File(getFolder(name), key + ".txt");
	}

	// Every line of the file, in order. On a read error, the lines read so far are returned.
	public ArrayList<String> getLines(File file) {
		ArrayList<String> lines = new ArrayList<String>();

		try {
			BufferedReader reader = new BufferedReader(new java.io.FileReader(file));
			String line = null;

			// Line ends are stripped, a last line without a line break is still read, and an empty
			// file gives an empty list.
			while((line = reader.readLine()) != null) {
				lines.add(line);
			}

			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return lines;
	}

	private File getFolder(String name) {
		// For example, "Lister" gives Desktop/Starter/The Lister.
		return new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Starter/The " + name + "/");
	}
}
