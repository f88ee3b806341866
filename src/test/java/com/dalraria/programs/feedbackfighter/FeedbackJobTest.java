/*
 * Runs the Feedback Fighter on an attempts file, four message files and the order and feedback
 * data. It checks the cases opened, the rewritten attempt counts and the order sent to
 * FAILED_ORDERS.txt. The comment on the feedback data gives the two pages the run reads.
 */
package com.dalraria.programs.feedbackfighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class FeedbackJobTest {
	@Test
	public void opensACaseWithTheAttemptsMessageForEachLowScoreLeft() throws Exception {
		StarterRun run = new StarterRun("Feedback");
		// Each line is order id, colon, attempt count. Only Message 1 to 4 are written.
		File orders = StarterRun.write(new File(run.program("Feedback"), "Feedback.txt"), "116-0000001-0000001:2", "116-0000003-0000003:5", "116-0000005-0000005:1");
		for (int i = 1; i <= 4; i++) {
			StarterRun.write(new File(run.desktop, "FeedbackFighter/Message " + i + ".txt"), "Text " + i);
		}
		StarterRun.write(new File(run.data, "orders.txt"), "116-0000001-0000001|A|B000000001", "116-0000002-0000002|B|B000000002",
				"116-0000003-0000003|C|B000000003", "116-0000004-0000004|D|B000000004", "116-0000005-0000005|E|B000000005");
		// Two pages: the first holds B, D and A, the second C and E, whose feedback was removed.
		StarterRun.write(new File(run.data, "feedback.txt"), "116-0000001-0000001|2024-05-08|1|Late|left", "116-0000002-0000002|2024-05-10|2|Broken|left",
				"116-0000003-0000003|2024-05-07|3|Slow|left", "116-0000004-0000004|2024-05-09|5|Great|left", "116-0000005-0000005|2024-05-06|1|Bad|removed");

		String output = run.start(6, false);

		assertTrue(output, output.contains("The Limiter Done"));
		// The order listed with 2 gets Message 2. The order on the page but absent from
		// Feedback.txt gets Message 1.
		assertEquals(Arrays.asList("case 1000001 116-0000001-0000001 | 30004 | urgent | Text 2", "case 1000002 116-0000002-0000002 | 30004 | urgent | Text 1"), run.log());
		// Afterwards the first order's count is 3 and the new order is added with 2. Orders that
		// got no case are no longer in the file.
		assertEquals(Arrays.asList("116-0000001-0000001:3", "116-0000002-0000002:2"), StarterRun.read(orders));
		// The order rated 3 with a count of 5 goes here rather than getting a case. The removed
		// feedback and the order rated 5 get nothing.
		assertEquals(Arrays.asList("116-0000003-0000003"), StarterRun.read(new File(run.desktop, "FAILED_ORDERS.txt")));
	}
}
