/*
 * Runs the Doctor on a banned list and a listings file. It checks that each listing of a banned
 * ASIN is deleted, that the deletions are logged in file order, and that only the other rows
 * remain in listings.txt.
 */
package com.dalraria.programs.deleter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class DoctorJobTest {
	@Test
	public void deletesEveryListingOfEachBannedAsin() throws Exception {
		StarterRun run = new StarterRun("Doctor");
		// Each line is an ASIN, optionally followed by words. B00BANNED2 has no listing and the
		// blank line names nothing, so neither yields a deletion.
		StarterRun.write(new File(run.program("Doctor"), "Banned.txt"), "B00BANNED1 Red", "B00BANNED2 Red - IP complaint", "B00BANNED3", "");
		StarterRun.write(new File(run.data, "listings.txt"), "BAN-1|B00BANNED1|Fake Mug|MFN|1|9.99", "KEEP-1|B00KEEPME1|Plain Mug|MFN|1|9.99",
				"BAN-2|B00BANNED1|Fake Mug Large|AFN|1|12.99", "KEEP-2|B00KEEPME2|Desk Lamp|MFN|1|19.99", "BAN-3|B00BANNED3|Fake Lamp|MFN|1|9.99");

		String output = run.start(5, false);

		assertTrue(output, output.contains("The Limiter Done"));
		assertEquals(Arrays.asList("deleted BAN-1 B00BANNED1", "deleted BAN-2 B00BANNED1", "deleted BAN-3 B00BANNED3"), run.log());
		// The two KEEP rows remain in their original order.
		assertEquals(Arrays.asList("KEEP-1|B00KEEPME1|Plain Mug|MFN|1|9.99", "KEEP-2|B00KEEPME2|Desk Lamp|MFN|1|19.99"),
				StarterRun.read(new File(run.data, "listings.txt")));
	}
}
