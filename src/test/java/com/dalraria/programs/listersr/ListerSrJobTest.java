/*
 * Runs the Lister Sr on its sample, whose contents the opening comment of the test lists. It
 * checks one listing per colour image, each with its own UPC and the derived fields, and that the
 * used UPCs are taken out of UPCS.txt.
 */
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
		// The sample: two ASINs with two colour images each, size 5X8:7.1, quantity 3, six UPCs. The
		// mat's colour is two words and not in its title; the rug's size is in feet, "9X10ft".
		StarterRun run = new StarterRun("Lister Sr");
		// Lays the sample's files over the common home and data that the StarterRun constructor
		// copied.
		StarterRun.copy(new File("stubs/sample/Lister Sr/home"), run.home);
		StarterRun.copy(new File("stubs/sample/Lister Sr/amazon"), run.data);

		String output = run.start(8, false);

		assertTrue(output, output.contains("The Limiter Done"));
		// In Java's format, %s takes the colour as given and %S upper-cases it. The four parts
		// split on | are item_name, product_description and the two platinum keywords.
		String mat = "Kitchen Mat Set of 3 15X8 Non Slip|Non slip %s kitchen mat set.  Each is a 5X8 mat, 15X8 in all. 1 PURCHASE = 3 MATS|%S KITCHEN MAT"
				+ " 36\" 48\"|NON SLIP MAT 5X8";
		String rug = "%s Area Rug Set of 3 15X8 Washable|Washable %s area rug set.  Each rug is 5X8 and 15X8 in all. 1 PURCHASE = 3 RUGS|%S AREA RUG"
				+ " 20\" 32\"|WASHABLE RUG 5X8";
		String[][] made = { { "012345678905", "MAT-GRAY", "Black", mat }, { "012345678912", "MAT-GRAY", "Brown", mat },
				{ "012345678929", "RUG-RED", "Blue", rug }, { "012345678936", "RUG-RED", "Green", rug } };
		List<String> log = run.log();
		// There is one log line per colour image, so four listings use four of the six UPCs.
		assertEquals(log.toString(), made.length, log.size());
		for (int i = 0; i < made.length; i++) {
			String line = log.get(i);
			String c = made[i][2];
			// The mat string has fewer placeholders than arguments, and format ignores the extra
			// colours.
			String[] fields = String.format(made[i][3], c, c, c).split("\\|");
			assertTrue(line, line.startsWith("listing " + made[i][0] + " copied from " + made[i][1] + ": item_name=" + fields[0] + ";"));
			// standard_price is 7.1 times the quantity 3, which gives 21.30. size_name 15X8 is
			// three 5X8 pieces.
			for (String field : new String[] { "size_name=15X8", "standard_price=21.30", "merchant_shipping_group_name=$20.01-$100",
					"product_description=" + fields[1], "bullet_point2=SIZE: 5X8 EACH", "platinum_keywords1=" + fields[2], "platinum_keywords2=" + fields[3] }) {
				assertTrue(field + " in " + line, line.contains(" " + field + ";"));
			}
			assertTrue(line, line.contains(" main_image=" + c + ".png "));
		}
		// The four used UPCs are removed, leaving the last two of the six.
		assertEquals(Arrays.asList("012345678943", "012345678950"), StarterRun.read(new File(run.program("Lister Sr"), "UPCS.txt")));
	}
}
