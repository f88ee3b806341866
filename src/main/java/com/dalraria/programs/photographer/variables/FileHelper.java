/*
 * Reads the given file's lines, in order, through the shared FileReader.
 */
package com.dalraria.programs.photographer.variables;

import com.dalraria.variables.FileReader;

import java.io.File;
import java.util.ArrayList;

public class FileHelper {

	public ArrayList<String> getData(File file) {
		return new FileReader().getLines(file);
	}

}
