/*
 * Builds a three-page packing-slip PDF plus purchase and order data, runs the Tracker program, and
 * checks both the order-to-tracking lines it writes to the Desktop and the tracking actions it
 * logs.
 */
package com.dalraria.programs.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.Pdf;
import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TrackerJobTest {
	@Test
	public void savesTheTrackingOfEachShippedSlipOrder() throws Exception {
		StarterRun run = new StarterRun("Tracker");
		// As on Windows, where the slip's text lines end in \r\n
		run.options.add("-Dline.separator=\r\n");
		List<String[]> pages = new ArrayList<>();
		for (String[] order : new String[][] {{"ANN LEE", "111-1"}, {"BOB RAY", "111-2"}, {"CY MOE", "111-3"}}) {
			pages.add(new String[] {"Ship To:", order[0], "1 MAIN ST", "AUSTIN, TX 78701", "Order ID: " + order[1], "1 Widget"});
		}
		Pdf.pages(new File(run.program("Tracker"), "slip.pdf"), pages.toArray(new String[0][]));
		// Only 113-1 has a tracking number. Bob Ray's purchase has none and Cy Moe has no
		// purchase, so 111-2 and 111-3 get the two different null notes, and only 111-1 is logged.
		StarterRun.write(new File(run.data, "purchases.txt"), "113-1|Ann Lee|1 Main St|B000000001|A1SELLER|1Z999AA10123456784",
				"113-2|Bob Ray|1 Main St|B000000002|A1SELLER|", "113-4|Dee Kay|1 Main St|B000000004|A1SELLER|9400100000000000000004");
		StarterRun.write(new File(run.data, "orders.txt"), "111-1|Ann Lee|B000000001", "111-2|Bob Ray|B000000002", "111-3|Cy Moe|B000000003");

		String output = run.start(5, false);

		assertTrue(output, output.contains("The Tracker Done"));
		assertEquals(Arrays.asList("111-1:1Z999AA10123456784", "111-2:null - No Tracking Information", "111-3:null - No Results Found"),
				StarterRun.read(new File(run.desktop, "TRACKING_NUMBERS.txt")));
		assertEquals(Arrays.asList("tracking 111-1 1Z999AA10123456784"), run.log());
	}
}
