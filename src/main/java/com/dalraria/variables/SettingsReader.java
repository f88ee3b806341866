package com.dalraria.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

/**
 * Reads Desktop/StarterSettings.txt, whose lines are "Key:value", e.g. "Ranker:50000". A key that
 * is absent gives "".
 */
public class SettingsReader {

	public String getScraperSettings() {
		return getSetting("Scraper");
	}

	public String getRankerSettings() {
		return getSetting("Ranker");
	}

	public String getMessangerSubject() {
		return getSetting("Messanger");
	}

	public String getVariationType() {
		return getSetting("Variations");
	}

	// The value is everything after the first colon of the key's line
	private String getSetting(String key) {
		String value = "";

		try {
			File settings = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/StarterSettings.txt");
			BufferedReader reader = new BufferedReader(new java.io.FileReader(settings));
			String line = null;

			while((line = reader.readLine()) != null) {
				if(line.startsWith(key + ":")) {
					value = line.substring(line.indexOf(":") + 1);
					break;
				}
			}

			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return value;
	}
}
