/*
 * Runs the Scraper program with the Children setting over two search URLs and checks the ASINs it
 * writes to SCRAPED_ASINS.txt, in the order it writes them.
 */
package com.dalraria.programs.scraper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class ScraperJobTest {
	@Test
	public void writesTheAsinsOfEveryResultPageAndTheirChildren() throws Exception {
		StarterRun run = new StarterRun("Scraper");
		StarterRun.write(new File(run.desktop, "StarterSettings.txt"), "Scraper:Children");
		StarterRun.write(new File(run.program("Scraper"), "URLS.txt"), "https://www.amazon.com/s/ref=nb_sb_noss?field-keywords=mug",
				"https://www.amazon.com/s/ref=nb_sb_noss?field-keywords=desk+lamp");
		StarterRun.write(new File(run.data, "products.txt"), "B0MUG00001|Blue Mug|Kitchen|1|B0MUG00011 B0MUG00012", "B0MUG00011|Blue Mug, Small|Kitchen|1|",
				"B0MUG00012|Blue Mug, Large|Kitchen|1|", "B0MUG00002|Red Mug|Kitchen|1|", "B0MUG00003|Travel Mug|Kitchen|1|", "B0MUG00004|Green Mug|Kitchen|1|",
				"B0LAMP0001|Desk Lamp|Home|1|", "B0LAMP0002|Floor Lamp|Home|1|");

		String output = run.start(5, false);

		assertTrue(output, output.contains("The Limiter Done"));
		// The four mug results come first, then only Desk Lamp from the lamp search, and last the
		// two children named in the final field of B0MUG00001, which follow every result page.
		assertEquals(Arrays.asList("B0MUG00001", "B0MUG00002", "B0MUG00003", "B0MUG00004", "B0LAMP0001", "B0MUG00011", "B0MUG00012"),
				StarterRun.read(new File(run.desktop, "SCRAPED_ASINS.txt")));
	}
}
