/*
 * Runs the Buyer end to end through StarterRun. The inputs are a three-customer packing slip, a
 * banned seller, an ASIN replacement and the offers file. The test checks the cart, address and
 * order changes in the run's log and the customers written to FailedOrders.txt.
 */
package com.dalraria.programs.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.Pdf;
import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class BuyerJobTest {
	@Test
	public void ordersEachUnitFromTheFirstAllowedSellerAndWritesTheRefusedCustomer() throws Exception {
		StarterRun run = new StarterRun("Buyer");
		// As on Windows, where the slip's text lines end in \r\n
		run.options.add("-Dline.separator=\r\n");
		// There are three customers. The first has one allowed offer, whose cart is given up. The
		// second has two lines: one unit, then two units of the ASIN to be replaced. The third has
		// only an offer from the banned seller.
		Pdf.write(new File(run.program("Buyer"), "slip.pdf"), "Ship To:", "MARY JONES", "500 OAK AVE", "SUITE 200", "SPRINGFIELD, IL 62704",
				"Quantity Product Details", "1 Green Widget", "ASIN:\u00A0B000000003", "Item Total: $15.00", "ORDER TOTAL: $15.00",
				"Ship To:", "JOHN SMITH", "12 MAIN ST APT 4", "AUSTIN, TX 78701", "Quantity Product Details", "1 Red Widget",
				"ASIN:\u00A0B000000001", "Item Total: $10.00", "2 Blue Widget", "SKU: BW-1 ASIN:\u00A0B000000002", "Item Total: $40.00", "ORDER TOTAL: $50.00",
				"Ship To:", "ANN LEE", "7 ELM ST", "AUSTIN, TX 78701", "Quantity Product Details", "1 Tan Widget", "ASIN:\u00A0B000000004",
				"Item Total: $5.00", "ORDER TOTAL: $5.00");
		StarterRun.write(new File(run.desktop, "Buyer/BannedSellers.txt"), "ABAN");
		// The slip's B000000002 is bought as B000000022, so offers exist only for the new ASIN,
		// and only the new ASIN appears in the log.
		StarterRun.write(new File(run.desktop, "Buyer/ASINReplacer.txt"), "B000000002:B000000022");
		StarterRun.write(new File(run.data, "zips.txt"), "78701|AUSTIN|TX");
		// The first two offers of B000000001 cannot tell where they ship from, so their carts are given
		// up; B000000004 has no allowed seller.
		StarterRun.write(new File(run.data, "offers.txt"), "B000000003|ABAN|14.00|99|IL", "B000000003|A3|15.00|95|IL", "B000000001|A0|9.00|97|",
				"B000000001|A5|9.50|97|", "B000000001|A1|10.00|96|TX", "B000000022|A2|20.00|98|TX", "B000000022|A3|21.00|95|IL",
				"B000000004|ABAN|5.00|99|TX");

		// The whole run is bounded by eight minutes. output is everything the Starter printed,
		// which must reach The Limiter Done with no exception text.
		String output = run.start(8, false);

		assertTrue(output, output.contains("The Limiter Done"));
		assertFalse(output, output.contains("Exception"));
		String john = "JOHN SMITH, 12 MAIN ST APT 4, AUSTIN, TX 78701";
		// Each unit is its own order. The two Blue Widget units give two separate B000000022
		// orders from A2, and each order sets the address again. A3's B000000003 cart is added and
		// deleted with no order.
		assertEquals(Arrays.asList("cart add B000000003 A3", "cart delete B000000003 A3", "cart add B000000001 A0", "cart delete B000000001 A0",
				"cart add B000000001 A5", "cart delete B000000001 A5", "cart add B000000001 A1", "address " + john + ", 8888888888",
				"order 112-0000001-0000001 B000000001 A1 " + john,
				"cart add B000000022 A2", "address " + john + ", 8888888888", "order 112-0000002-0000002 B000000022 A2 " + john,
				"cart add B000000022 A2", "address " + john + ", 8888888888", "order 112-0000003-0000003 B000000022 A2 " + john), run.log());
		// Each failed customer is written as address lines, ASIN, quantity and a dashed line. The
		// third customer's missing second street line comes out blank, so both entries keep four
		// address lines.
		assertEquals(Arrays.asList("MARY JONES", "500 OAK AVE", "SUITE 200", "SPRINGFIELD, IL 62704", "B000000003", "Quantity: 1",
				"--------------------------------------------", "ANN LEE", "7 ELM ST", "", "AUSTIN, TX 78701", "B000000004", "Quantity: 1",
				"--------------------------------------------"), StarterRun.read(new File(run.desktop, "Buyer/FailedOrders.txt")));
	}
}
