/*
 * Runs the Ranker program with a limit of 5000 from the settings file and checks which of the
 * listed ASINs it writes to RANKED_ASINS.txt.
 */
package com.dalraria.programs.ranker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class RankerJobTest {
	@Test
	public void writesTheAsinsRankedAtOrUnderTheLimit() throws Exception {
		StarterRun run = new StarterRun("Ranker");
		StarterRun.write(new File(run.desktop, "StarterSettings.txt"), "Ranker:5000");
		StarterRun.write(new File(run.program("Ranker"), "ASINS.txt"), "B0TOY00001", "B0TOY00002", "B0TOY00003", "B0TOY00004");
		StarterRun.write(new File(run.data, "products.txt"), "B0TOY00001|Puzzle|Toys & Games|12000|", "B0TOY00002|Car|Toys & Games|5000|",
				"B0TOY00003|Blocks|Toys & Games||", "B0TOY00004|Kite|Toys & Games|1234|");

		String output = run.start(3, false);

		assertTrue(output, output.contains("The Limiter Done"));
		// 12000 is over the limit, 5000 passes because it is equal, B0TOY00003 has an empty rank
		// and is left out, and 1234 passes.
		assertEquals(Arrays.asList("B0TOY00002", "B0TOY00004"), StarterRun.read(new File(run.desktop, "RANKED_ASINS.txt")));
	}
}
