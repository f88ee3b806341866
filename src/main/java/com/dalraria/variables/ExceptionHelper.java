package com.dalraria.variables;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Holds the stack trace the Starter collects from a crash and writes it out to
 * Desktop/StackTrace.txt.
 */
public class ExceptionHelper {
	public static String STACK_TRACE = "";

	/**
	 * Replaces the file on each call. An empty STACK_TRACE writes an empty file.
	 */
	public void sendStackTrace() {
		try {
			File output = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/StackTrace.txt");
			BufferedWriter writer = new BufferedWriter(new FileWriter(output));

			writer.write(STACK_TRACE);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
