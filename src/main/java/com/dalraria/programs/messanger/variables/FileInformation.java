package com.dalraria.programs.messanger.variables;

import com.dalraria.variables.FileReader;

import java.io.File;

public class FileInformation {

	/**
	 * Returns the whole message file, its lines joined by "\n" (no line break at the end). On a
	 * read error, the text read so far is returned.
	 */
	public String getData(File file) {
		// An empty or missing file gives "". A one-line file gives that line unchanged.
		return String.join("\n", new FileReader().getLines(file));
	}

}
