/*
 * Runs the Lister on a virtual screen with three ASINs: one has no product, one is on the red list
 * and one can be offered. A background thread presses Return on the dialog titled Message. The
 * test checks that the run ended, the dialog was answered, the expected messages were printed and
 * the single offer was logged.
 */
package com.dalraria.programs.lister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListerJobTest {
	/**
	 * Set by the background thread once it sees the dialog. It is volatile because the test thread
	 * reads it after start returns.
	 */
	private volatile boolean answered;

	@Test
	public void listsEachFoundAsinOffTheRedListThenShowsTheDialogAndEndsTheRun() throws Exception {
		StarterRun run = new StarterRun("Lister");
		StarterRun.write(new File(run.program("Lister"), "ASINS.txt"), "B00NOTHERE1", "B00BANNED01", "B00LAMP0001");
		StarterRun.write(new File(run.program("Lister"), "Red.txt"), "B00BANNED01 brand complaint");
		StarterRun.write(new File(run.data, "productsearch.txt"), "B00BANNED01|Branded Sneakers|no||", "B00LAMP0001|Reading Lamp|no|19.99|4.99");
		StarterRun.write(new File(run.data, "shippingtemplates.txt"), "Migrated Template", "$0-$10", "$10-$20", "$20-$1000");
		// Answers the "All ASINS Listed" dialog (title "Message") with Return once it shows.
		Thread user = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(1000);
					// screen stays null until start has read Xvfb's display number, so the thread
					// keeps polling until then. A zero exit from the search means a visible window
					// with exactly that title exists.
					if (run.screen != null && xdotool(run.screen, "search", "--onlyvisible", "--name", "^Message$")) {
						answered = true;
						Thread.sleep(1000);
						xdotool(run.screen, "key", "Return");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// The thread is a daemon, so its endless loop does not keep the JVM alive after the test.
		user.setDaemon(true);
		user.start();

		String output = run.start(6, true);

		assertTrue(output, run.ended && answered);
		assertTrue(output, output.contains("No product found") && output.contains("BANNED LISTING FOUND"));
		// The run must end within six minutes, yet it never prints The Lister Done.
		assertFalse(output, output.contains("The Lister Done"));
		// The offer price of 24.98 is the row's 19.99 plus 4.99. That price selects the $20-$1000
		// template.
		assertEquals(Arrays.asList("offer B00LAMP0001 quantity 1000 condition New price 24.98 template $20-$1000"), run.log());
	}

	private static boolean xdotool(String screen, String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList("xdotool"));
		command.addAll(Arrays.asList(args));
		// Output is discarded; only the exit code answers the call.
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("/dev/null"));
		builder.environment().put("DISPLAY", screen);
		return builder.start().waitFor() == 0;
	}
}
