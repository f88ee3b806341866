package com.dalraria.variables;

import java.io.File;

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
		File settings = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/StarterSettings.txt");

		for(String line : new FileReader().getLines(settings)) {
			// The colon in the prefix keeps "Ranker" from matching a "Rankers:" line. When a key
			// appears twice, the first line wins.
			if(line.startsWith(key + ":")) {
				return line.substring(line.indexOf(":") + 1);
			}
		}

		return "";
	}
}
