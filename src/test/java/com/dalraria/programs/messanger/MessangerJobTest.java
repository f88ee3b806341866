/*
 * Runs the Messanger with a two-line message and a subject set in StarterSettings.txt. The first
 * test checks that exactly the orders dated two months before today get one message each. The
 * second checks that a day with no such orders sends nothing and prints its count and completion.
 */
package com.dalraria.programs.messanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;

public class MessangerJobTest {
	@Test
	public void sendsOneMessageToEachBuyerOfTheDayTwoMonthsAgo() throws Exception {
		StarterRun run = new StarterRun("Messanger");
		StarterRun.write(new File(run.program("Messanger"), "Message.txt"), "Hi,", "thanks!");
		// The Messanger value is read by SettingsReader.getMessangerSubject and becomes each
		// message's subject.
		StarterRun.write(new File(run.desktop, "StarterSettings.txt"), "Messanger:Feedback request");
		LocalDate day = LocalDate.now().minusMonths(2);
		StarterRun.write(new File(run.data, "orders.txt"), "111-1|Ann|B000000001", "111-2|Bob|B000000002", "111-3|Cy|B000000003", "111-4|Di|B000000004");
		// Three orders fall on the day. 111-2 is one day earlier and is skipped.
		StarterRun.write(new File(run.data, "orderdates.txt"), "111-1|" + day, "111-2|" + day.minusDays(1), "111-3|" + day, "111-4|" + day);

		String output = run.start(5, false);

		// This test waits for The Doctor Done rather than The Limiter Done.
		assertTrue(output, output.contains("The Doctor Done"));
		// The two Message.txt lines appear in the log joined by a literal backslash-n.
		assertEquals(Arrays.asList("message 111-1 | Feedback request | Hi,\\nthanks!", "message 111-3 | Feedback request | Hi,\\nthanks!",
				"message 111-4 | Feedback request | Hi,\\nthanks!"), run.log());
	}

	@Test
	public void aDayWithoutOrdersSendsNothingAndEnds() throws Exception {
		StarterRun run = new StarterRun("Messanger empty");
		StarterRun.write(new File(run.program("Messanger"), "Message.txt"), "Hi,");
		StarterRun.write(new File(run.desktop, "StarterSettings.txt"), "Messanger:Feedback request");
		LocalDate day = LocalDate.now().minusMonths(2);
		StarterRun.write(new File(run.data, "orders.txt"), "111-1|Ann|B000000001", "111-2|Bob|B000000002");
		// Neither order falls on the day: one is a day before and one a day after.
		StarterRun.write(new File(run.data, "orderdates.txt"), "111-1|" + day.minusDays(1), "111-2|" + day.plusDays(1));

		String output = run.start(3, false);

		// With no buyers the run prints 0 buyers to message and The Messanger Done, and logs
		// nothing.
		assertTrue(output, output.contains("0 buyers to message") && output.contains("The Messanger Done"));
		assertEquals(Arrays.asList(), run.log());
	}
}
