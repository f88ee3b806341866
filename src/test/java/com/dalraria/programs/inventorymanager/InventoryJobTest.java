/*
 * Runs the Inventory Manager with terms Mug:5 and Chair:3. It checks that each MFN listing whose
 * title holds a term has its quantity set to that term's number.
 */
package com.dalraria.programs.inventorymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class InventoryJobTest {
	@Test
	public void setsTheQuantityOfEachMerchantListingThatMatchesATerm() throws Exception {
		StarterRun run = new StarterRun("Inventory");
		StarterRun.write(new File(run.program("Inventory"), "Inventory.txt"), "Mug:5", "Chair:3");
		StarterRun.write(new File(run.data, "listings.txt"), "MUG-1|B000000001|Blue Mug|MFN|1|9.99", "MUG-2|B000000002|Red Mug|AFN|1|9.99",
				"MUG-3|B000000003|Big Mug|MFN|1|9.99", "MUG-4|B000000004|Green Mug|MFN|1|9.99", "LAMP-1|B000000005|Desk Lamp|MFN|1|19.99");

		String output = run.start(8, false);

		assertTrue(output, output.contains("The Limiter Done"));
		// MUG-2 is AFN and the lamp matches no term, so neither is logged. Chair matches no
		// listing at all.
		assertEquals(Arrays.asList("quantity MUG-1 B000000001 5", "quantity MUG-3 B000000003 5", "quantity MUG-4 B000000004 5"), run.log());
	}
}
