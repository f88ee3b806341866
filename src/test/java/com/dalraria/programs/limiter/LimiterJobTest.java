/*
 * Runs the Limiter on two term lines and checks the minimum and maximum price changes in the log.
 * The listings span MFN and AFN rows, rows with and without existing limits, and a variation
 * parent.
 */
package com.dalraria.programs.limiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class LimiterJobTest {
	@Test
	public void replacesTheLimitsOfEveryRowOnEveryPage() throws Exception {
		StarterRun run = new StarterRun("Limiter");
		// Each line is term:minimum:maximum. Shirt's minimum of 0 leads to a change of its maximum
		// only.
		StarterRun.write(new File(run.program("Limiter"), "Limiter.txt"), "Lamp:15.00:40.00", "Shirt:0:25.00");
		StarterRun.write(new File(run.data, "listings.txt"), "LAMP-1|B00LAMP001|Desk Lamp|MFN|2|29.99", "LAMP-2|B00LAMP002|Floor Lamp|MFN|2|34.99",
				"LAMP-3|B00LAMP003|Reading Lamp|AFN|2|24.99", "SHIRT-P|B00SHIRT00|Linen Shirt|MFN|0|19.99", "SHIRT-S|B00SHIRT0S|Linen Shirt Small|MFN|2|19.99",
				"CUP-1|B00CUP0001|Tea Cup|MFN|2|5.99");
		StarterRun.write(new File(run.data, "limits.txt"), "LAMP-1|10.00|30.00", "LAMP-3|10.00|", "SHIRT-S|12.00|20.00", "CUP-1|4.00|8.00");
		StarterRun.write(new File(run.data, "variations.txt"), "SHIRT-S|SHIRT-P");

		String output = run.start(5, false);

		assertTrue(output, output.contains("The Limiter Done"));
		// Every lamp gets both limits, including LAMP-2, which has no limits row, and the AFN
		// LAMP-3. SHIRT-P, listed as SHIRT-S's parent in variations.txt, and CUP-1 get no entry.
		assertEquals(Arrays.asList("minimum LAMP-1 B00LAMP001 15.00", "maximum LAMP-1 B00LAMP001 40.00", "minimum LAMP-2 B00LAMP002 15.00",
				"maximum LAMP-2 B00LAMP002 40.00", "minimum LAMP-3 B00LAMP003 15.00", "maximum LAMP-3 B00LAMP003 40.00",
				"maximum SHIRT-S B00SHIRT0S 25.00"), run.log());
	}
}
