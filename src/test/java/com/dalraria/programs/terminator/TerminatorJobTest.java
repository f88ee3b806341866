/*
 * Runs the Terminator program against an inbox, an order list, order states and returns, and
 * checks every action it logs in one list: cancellations first, then buyer messages, then return
 * decisions. Each date is built from today, so the ages of the messages and returns stay the same
 * on whatever day the test runs.
 */
package com.dalraria.programs.terminator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;

public class TerminatorJobTest {
	@Test
	public void cancelsMessagesAndHandlesReturns() throws Exception {
		StarterRun run = new StarterRun("Terminator");
		LocalDate today = LocalDate.now();
		StarterRun.write(new File(run.data, "inbox.txt"), today + "|Order cancellation request from Amazon customer Jane Doe (Order: 114-0000001-0000001)",
				today + "|Order cancellation request from Amazon customer John Roe (Order: 114-0000002-0000002)",
				today + "|Change shipping address request (Order: 114-0000003-0000003)");
		StarterRun.write(new File(run.data, "orders.txt"), "114-0000001-0000001|Jane Doe|B000000001", "114-0000002-0000002|John Roe|B000000002",
				"114-0000003-0000003|Sue Kim|B000000003");
		// Order 2 is Shipped, so its cancellation request gets the already-shipped message and no
		// cancel. Orders 1 and 3 are Unshipped and both get cancelled, order 3 because of an
		// address-change request.
		StarterRun.write(new File(run.data, "orderstates.txt"), "114-0000001-0000001|Unshipped", "114-0000002-0000002|Shipped", "114-0000003-0000003|Unshipped");
		// The second return is shown under an alert banner, which moves its buttons down one item.
		StarterRun.write(new File(run.data, "returns.txt"), "114-0000004-0000004|B000000004|Defective|" + today.minusDays(20) + "|" + today.minusDays(5) + "|Pending|",
				"114-0000005-0000005|B000000005|Too late|" + today.minusDays(100) + "|" + today.minusDays(3) + "|Pending|Outside the return window");

		String output = run.start(6, false);

		assertTrue(output, output.contains("The Limiter Done"));
		// The address-change message starts with a re-purchase link built from order 3's ASIN in
		// orders.txt. The return dated 20 and 5 days back is authorized, and the one dated 100 and
		// 3 days back is closed with its last field as the note.
		assertEquals(Arrays.asList("cancel 114-0000001-0000001 | Buyer canceled", "cancel 114-0000003-0000003 | Buyer canceled",
				"message 114-0000001-0000001 | Order information | Your order has been cancelled.",
				"message 114-0000002-0000002 | Order information | I'm sorry but this order has already been shipped.",
				"message 114-0000003-0000003 | Order information | https://www.amazon.com/dp/B000000003?m=A1SELLERID Hello. Amazon doesn't allow sellers"
						+ " to change the addresses. We have cancelled your order and you can re-purchase the item with the correct address."
						+ " The link to re-purchase is above. Thank you.",
				"authorize return 114-0000004-0000004", "close return 114-0000005-0000005 | Outside the return window"), run.log());
	}
}
