/*
 * Runs the Buyer JR end to end on a four-customer packing slip with a banned seller. It checks the
 * log of carts, addresses and orders, and the customers written to FailedOrders.txt. Unlike the
 * Buyer test, no ASIN replacement file is written, and the last customer on the slip fails.
 */
package com.dalraria.programs.buyer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.Pdf;
import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class BuyerJRJobTest {
	@Test
	public void ordersEachUnitAndEndsOnAFailedLastCustomer() throws Exception {
		StarterRun run = new StarterRun("Buyer JR");
		// As on Windows, where the slip's text lines end in \r\n
		run.options.add("-Dline.separator=\r\n");
		// The second customer's city is misspelt AUSTN. The order logged for that customer reads
		// AUSTIN, as in the 78701 row of zips.txt. The last customer's street line has no house
		// number.
		Pdf.write(new File(run.program("Buyer JR"), "slip.pdf"), "Ship To:", "JOHN SMITH", "12 MAIN ST APT 4", "AUSTIN, TX 78701", "Quantity Product Details",
				"1 Red Widget", "ASIN:\u00A0B000000011", "Item Total: $10.00", "2 Blue Widget", "SKU: BW-2 ASIN:\u00A0B000000012", "Item Total: $40.00",
				"ORDER TOTAL: $50.00", "Ship To:", "ANN LEE", "7 ELM ST", "AUSTN, TX 78701", "Quantity Product Details", "1 Green Widget",
				"ASIN:\u00A0B000000013", "Item Total: $15.00", "ORDER TOTAL: $15.00", "Ship To:", "BOB RAY", "9 PINE ST", "AUSTIN, TX 78701",
				"Quantity Product Details", "1 Tan Widget", "ASIN:\u00A0B000000015", "Item Total: $5.00", "ORDER TOTAL: $5.00", "Ship To:", "MARY JONES",
				"OAK AVE", "SUITE 200", "PEORIA, IL 61602", "Quantity Product Details", "1 Gold Widget", "ASIN:\u00A0B000000014", "Item Total: $25.00", "ORDER TOTAL: $25.00");
		StarterRun.write(new File(run.desktop, "Buyer/BannedSellers.txt"), "ABAN");
		// Maps each ZIP the slip uses to a city and state.
		StarterRun.write(new File(run.data, "zips.txt"), "78701|AUSTIN|TX", "61602|PEORIA|IL");
		// The first two offers of B000000012 cannot tell where they ship from, so their carts are given
		// up; B000000015 has no allowed seller.
		StarterRun.write(new File(run.data, "offers.txt"), "B000000011|ABAN|9.00|99|TX", "B000000011|A1|10.00|96|TX", "B000000012|A0|19.00|97|",
				"B000000012|A5|19.50|97|", "B000000012|A2|20.00|98|TX", "B000000013|A3|15.00|95|IL", "B000000013|A4|16.00|94|IL",
				"B000000014|A4|25.00|94|IL", "B000000015|ABAN|5.00|99|TX");

		// Eight minutes bound the run. output holds everything the Starter printed.
		String output = run.start(8, false);

		assertTrue(output, output.contains("The Limiter Done"));
		assertFalse(output, output.contains("Exception"));
		String john = "JOHN SMITH, 12 MAIN ST APT 4, AUSTIN, TX 78701";
		String ann = "ANN LEE, 7 ELM ST, AUSTIN, TX 78701";
		// A1 wins B000000011 over the banned ABAN. The two units of B000000012 become two A2
		// orders after the A0 and A5 carts are given up. B000000013 goes to A3, the first of its
		// two offers. The last customer's A4 cart is added and deleted with no order.
		assertEquals(Arrays.asList("cart add B000000011 A1", "address " + john + ", 8888888888", "order 112-0000001-0000001 B000000011 A1 " + john,
				"cart add B000000012 A0", "cart delete B000000012 A0", "cart add B000000012 A5", "cart delete B000000012 A5",
				"cart add B000000012 A2", "address " + john + ", 8888888888",
				"order 112-0000002-0000002 B000000012 A2 " + john, "cart add B000000012 A2", "address " + john + ", 8888888888",
				"order 112-0000003-0000003 B000000012 A2 " + john, "cart add B000000013 A3", "address " + ann + ", 8888888888",
				"order 112-0000004-0000004 B000000013 A3 " + ann, "cart add B000000014 A4", "cart delete B000000014 A4"), run.log());
		// The failed customers are written in slip order. The third, whose only offer is ABAN's,
		// has a blank second street line. The last, whose cart was given up, keeps its four lines
		// as given.
		assertEquals(Arrays.asList("BOB RAY", "9 PINE ST", "", "AUSTIN, TX 78701", "B000000015", "Quantity: 1", "--------------------------------------------",
				"MARY JONES", "OAK AVE", "SUITE 200", "PEORIA, IL 61602", "B000000014", "Quantity: 1",
				"--------------------------------------------"), StarterRun.read(new File(run.desktop, "Buyer/FailedOrders.txt")));
	}
}
