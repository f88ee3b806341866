package com.dalraria.programs.listersr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListerSrJobTest {
	@Test
	public void copiesEachListingOncePerColourImageWithItsOwnUpc() throws Exception {
		// The sample: two ASINs with two colour images each, size 5X8:12.5, quantity 2, six UPCs
		StarterRun run = new StarterRun("Lister Sr");
		StarterRun.copy(new File("stubs/sample/Lister Sr/home"), run.home);
		StarterRun.copy(new File("stubs/sample/Lister Sr/amazon"), run.data);

		String output = run.start(8, false);

		assertTrue(output, output.contains("The Limiter Done"));
		String[][] made = { { "012345678905", "MAT-GRAY", "Black", "Kitchen Mat", "NON SLIP MAT" }, { "012345678912", "MAT-GRAY", "Brown", "Kitchen Mat", "NON SLIP MAT" },
				{ "012345678929", "RUG-RED", "Blue", "Area Rug", "WASHABLE RUG" }, { "012345678936", "RUG-RED", "Green", "Area Rug", "WASHABLE RUG" } };
		List<String> log = run.log();
		assertEquals(log.toString(), made.length, log.size());
		for (int i = 0; i < made.length; i++) {
			String line = log.get(i);
			assertTrue(line, line.startsWith("listing " + made[i][0] + " copied from " + made[i][1] + ": item_name=" + made[i][2] + " " + made[i][3] + " Set of 2 10X8 "));
			assertTrue(line, line.contains(" size_name=10X8;") && line.contains(" standard_price=25.0;") && line.contains(" main_image=" + made[i][2] + ".png ")
					&& line.contains(" platinum_keywords2=" + made[i][4] + " 5X8;"));
		}
		assertEquals(Arrays.asList("012345678943", "012345678950"), StarterRun.read(new File(run.program("Lister Sr"), "UPCS.txt")));
	}
}
