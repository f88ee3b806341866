/*
 * Checks the Desktop file readers against a scratch Desktop under C:/Users/variables-test,
 * covering folder counts and first-file picks for a program, and a settings file read by key.
 * Setup swaps user.name for that user and wipes the scratch tree, and teardown restores the name
 * and wipes the tree again.
 */
package com.dalraria.variables;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Desktop files the Starter and its programs read, under a user of the test's own. */
public class VariablesTest {
	private String user;
	private File desktop;

	@Before
	public void setUp() throws IOException {
		user = System.getProperty("user.name");
		desktop = new File("C:/Users/variables-test/Desktop");
		// Wiping before the property changes clears anything an earlier, aborted run left behind.
		clean();
		System.setProperty("user.name", "variables-test");
	}

	@After
	public void tearDown() throws IOException {
		System.setProperty("user.name", user);
		clean();
	}

	private void clean() throws IOException {
		if (desktop.getParentFile().exists()) {
			try (Stream<Path> paths = Files.walk(desktop.getParentFile().toPath())) {
				// Sorting the paths in reverse puts each file before its folder, so every folder
				// is already empty by the time File.delete reaches it.
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// On a system other than Windows these are relative folders in the working directory.
		// File.delete removes a folder only when it is empty, so any other contents stay.
		new File("C:/Users").delete();
		new File("C:").delete();
	}

	private File write(String path, String... lines) throws IOException {
		File file = new File(desktop, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(lines));
		return file;
	}

	@Test
	public void countsAndPicksInTheProgramsOwnFolder() throws IOException {
		FileReader reader = new FileReader();
		assertEquals(0, reader.getNumberOfFiles("Buyer"));

		write("Starter/The Buyer/b.pdf");
		write("Starter/The Buyer/a.pdf");
		new File(desktop, "Starter/The Buyer/Images").mkdirs();
		write("Starter/The Buyer JR/c.pdf");

		// The count is three because the Images folder counts along with the two PDFs, while The
		// Buyer JR is a folder of its own.
		assertEquals(3, reader.getNumberOfFiles("Buyer"));
		assertEquals(1, reader.getNumberOfFiles("Buyer JR"));
		// a.pdf comes first even though b.pdf was written first.
		assertEquals("a.pdf", reader.getFirstFile("Buyer").getName());
		assertEquals("c.pdf", reader.getFirstFile("Buyer JR").getName());
		assertEquals(write("Starter/The Lister/ASINS.txt").getAbsoluteFile(), reader.getFile("Lister", "ASINS").getAbsoluteFile());
	}

	@Test
	public void settingsAreTheTextAfterTheKeysFirstColon() throws IOException {
		write("StarterSettings.txt", "Scraper:Children", "Ranker:50000", "Messanger:Order: shipping");
		SettingsReader settings = new SettingsReader();

		assertEquals("Children", settings.getScraperSettings());
		assertEquals("50000", settings.getRankerSettings());
		assertEquals("Order: shipping", settings.getMessangerSubject());
		assertEquals("", settings.getVariationType());
	}
}
