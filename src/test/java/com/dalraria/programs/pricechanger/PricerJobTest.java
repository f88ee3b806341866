/*
 * Runs the Pricer program through the harness in two modes, pricing listings by title terms and
 * pricing the ASINs of a downloaded inventory report, and compares the price and shipping-group
 * actions it logs. Both tests share one setup that writes the terms, listings and shipping groups,
 * leaves older reports on the Desktop, starts the run and checks that it finished.
 */
package com.dalraria.programs.pricechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class PricerJobTest {
	/**
	 * After the run the program's Pricer.txt must read back as an empty list, so every test also
	 * fails if the terms file still has lines in it.
	 */
	private StarterRun run(String name, String... lines) throws Exception {
		StarterRun run = new StarterRun(name);
		StarterRun.write(new File(run.program("Pricer"), "Pricer.txt"), lines);
		StarterRun.write(new File(run.data, "listings.txt"), "CANDLE-1|B00CANDLE1|Vanilla Candle|MFN|3|9.99", "CANDLE-2|B00CANDLE2|Rose Candle|AFN|3|9.99",
				"CANDLE-3|B00CANDLE3|Pine Candle|MFN|3|9.99", "CANDLE-LARGE-4|B00CANDLE4|Large Candle|MFN|3|14.99", "TOWEL-1|B00TOWEL01|Bath Towel|MFN|3|4.99");
		// The expected group follows the new price: 3.25 and 6.00 land in $0-$9.99, while 11.00
		// and 12.50 land in $10-$49.99.
		StarterRun.write(new File(run.data, "shipping_groups.txt"), "Migrated Template", "$0-$9.99", "$10-$49.99");
		// A week of earlier runs' reports stays on the Desktop; the one downloaded now is read
		for (int day = 1; day <= 7; day++) {
			StarterRun.write(new File(run.desktop, "Inventory+Report+01-0" + day + "-2020.txt"), "seller-sku\tasin\tprice\tquantity", "OLD-4\tB00CANDLE4\t1.00\t1")
					.setLastModified(System.currentTimeMillis() - day * 86400000L);
		}
		String output = run.start(5, false);
		assertTrue(output, output.contains("The Limiter Done"));
		assertEquals(Collections.emptyList(), StarterRun.read(new File(run.program("Pricer"), "Pricer.txt")));
		return run;
	}

	@Test
	public void givesEachListingItsTermsPrice() throws Exception {
		// Candle also matches the Large Candle listing, which gets 12.50, while CANDLE-2, the only
		// AFN row, is left out of the log.
		StarterRun run = run("Pricer", "Candle:12.50", "Towel:6.00");
		assertEquals(Arrays.asList("price CANDLE-1 B00CANDLE1 12.50", "shipping CANDLE-1 B00CANDLE1 $10-$49.99",
				"price CANDLE-3 B00CANDLE3 12.50", "shipping CANDLE-3 B00CANDLE3 $10-$49.99",
				"price CANDLE-LARGE-4 B00CANDLE4 12.50", "shipping CANDLE-LARGE-4 B00CANDLE4 $10-$49.99",
				"price TOWEL-1 B00TOWEL01 6.00", "shipping TOWEL-1 B00TOWEL01 $0-$9.99"), run.log());
	}

	@Test
	public void givesEachAsinInTheDownloadedReportItsPrice() throws Exception {
		StarterRun run = run("Pricer report", "B00CANDLE4:3.25", "B00NOTHERE:1.00", "B00TOWEL01:11.00");
		assertEquals(Arrays.asList("report requested 1", "price CANDLE-LARGE-4 B00CANDLE4 3.25", "shipping CANDLE-LARGE-4 B00CANDLE4 $0-$9.99",
				"price TOWEL-1 B00TOWEL01 11.00", "shipping TOWEL-1 B00TOWEL01 $10-$49.99"), run.log());
	}
}
