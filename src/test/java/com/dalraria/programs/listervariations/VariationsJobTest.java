/*
 * Runs Mr Variations once per theme: Color, Size and Size-Color. Each run uses the Variations
 * sample plus the Lister Sr images and data. The log's family lines are reduced by families to a
 * readable form and compared. The test also checks the first family's description and keywords and
 * the UPCs left unused.
 */
package com.dalraria.programs.listervariations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Mr Variations in each theme on the samples: the Lister Sr's two listings (keyword sizes 36" 48"
 * and 20" 32"; the mat's colour is two words, and its description has a short word and a double
 * space) and their Images (two colours per ASIN), the Variations sample's ten UPCs and size
 * 5X8:7.1, quantity 3.
 */
public class VariationsJobTest {
	/**
	 * The sample's ten UPCs. Each test compares the file left after its run against the tail of
	 * this list.
	 */
	private static final File UPCS = new File("stubs/sample/Variations/home/Desktop/Starter/The Variations/UPCS.txt");

	@Test
	public void colorThemeMakesAFamilyPerAsinWithAChildPerColour() throws Exception {
		StarterRun run = run("Color", "3");
		// Color gives one family per ASIN and one child per colour, using the first four UPCs. The
		// rug's colour word becomes 2 COLORS.
		assertEquals(Arrays.asList("MAT-GRAY Kitchen Mat Set of 3 9X10 Non Slip | Black 036000291452 | Brown 036000291469",
				"RUG-RED 2 COLORS Area Rug Set of 3 9X10ft Washable | Blue 036000291476 | Green 036000291483"), families(run));
		assertTrue(run.log().get(1), run.log().get(1).contains(" size_name=5X8;"));
		assertMat(run, "2 COLORS TO CHOOSE FROM", "2 COLORS TO CHOOSE FROM KITCHEN MAT 5X8");
		// Four UPCs were used, so the six from index 4 remain.
		assertEquals(StarterRun.read(UPCS).subList(4, 10), StarterRun.read(new File(run.program("Variations"), "UPCS.txt")));
	}

	@Test
	public void sizeThemeMakesAFamilyPerColourWithAChildPerKeywordSize() throws Exception {
		StarterRun run = run("Size", "3:7.1");
		// Size gives one family per colour, each with a child per keyword size. That makes four
		// families and eight UPCs.
		assertEquals(Arrays.asList("MAT-GRAY Kitchen Mat Set of 3 9X10 Non Slip | 36\" 036000291452 | 48\" 036000291469",
				"MAT-GRAY Kitchen Mat Set of 3 9X10 Non Slip | 36\" 036000291476 | 48\" 036000291483",
				"RUG-RED Blue Area Rug Set of 3 9X10ft Washable | 20\" 036000291490 | 32\" 036000291506",
				"RUG-RED Green Area Rug Set of 3 9X10ft Washable | 20\" 036000291513 | 32\" 036000291520"), families(run));
		assertMat(run, "Black", "Black KITCHEN MAT 36\" 48\"");
		// Eight UPCs were used, so only the last two remain.
		assertEquals(StarterRun.read(UPCS).subList(8, 10), StarterRun.read(new File(run.program("Variations"), "UPCS.txt")));
	}

	@Test
	public void otherThemesMakeAFamilyPerAsinWithAChildPerColourAndSize() throws Exception {
		StarterRun run = run("Size-Color", "3:7.1");
		// Size-Color gives one family per ASIN with a child for each colour and size pair. That
		// also uses eight UPCs.
		assertEquals(Arrays.asList("MAT-GRAY Kitchen Mat Set of 3 9X10 Non Slip | Black 36\" 036000291452 | Black 48\" 036000291469 | Brown 36\" "
				+ "036000291476 | Brown 48\" 036000291483", "RUG-RED 2 COLORS Area Rug Set of 3 9X10ft Washable | Blue 20\" 036000291490 | Blue 32\" 036000291506 "
				+ "| Green 20\" 036000291513 | Green 32\" 036000291520"), families(run));
		assertMat(run, "2 COLORS TO CHOOSE FROM", "2 COLORS TO CHOOSE FROM KITCHEN MAT 36\" 48\"");
		assertEquals(StarterRun.read(UPCS).subList(8, 10), StarterRun.read(new File(run.program("Variations"), "UPCS.txt")));
	}

	/**
	 * Prepares and runs one theme. The theme is written as the Variations value of
	 * StarterSettings.txt, which SettingsReader.getVariationType returns. The quantity goes into
	 * Quantity.txt.
	 */
	private static StarterRun run(String theme, String quantity) throws Exception {
		StarterRun run = new StarterRun("Variations " + theme);
		StarterRun.copy(new File("stubs/sample/Variations/home"), run.home);
		StarterRun.copy(new File("stubs/sample/Lister Sr/home/Desktop/Starter/The Lister Sr/Images"), new File(run.program("Lister Sr"), "Images"));
		StarterRun.copy(new File("stubs/sample/Lister Sr/amazon"), run.data);
		StarterRun.write(new File(run.program("Variations"), "Quantity.txt"), quantity);
		// Replaces the empty settings file that the StarterRun constructor wrote.
		StarterRun.write(new File(run.desktop, "StarterSettings.txt"), "Variations:" + theme);
		String output = run.start(8, false);
		assertTrue(output, output.contains("The Limiter Done"));
		return run;
	}

	/** The first family's description, with the colour's word replaced, and first keywords. */
	private static void assertMat(StarterRun run, String colour, String keywords) throws Exception {
		String mat = run.log().get(0);
		// Expects 3X10 and 9X10 where the Lister Sr description had 5X8 and 15X8. The double space
		// is kept.
		assertTrue(mat, mat.contains(" product_description=Non slip " + colour + " kitchen mat set.  Each is a 3X10 mat, 9X10 in all. 1 PURCHASE = 3 MATS;"));
		assertTrue(mat, mat.contains(" platinum_keywords1=" + keywords + ";"));
	}

	/** Each family as "sku item_name | child's colour, size and UPC | ...", every child 1000 new at 21.30. */
	private static List<String> families(StarterRun run) throws Exception {
		List<String> families = new ArrayList<>();
		for (String line : run.log()) {
			// The first replace keeps the source sku and item_name and drops the rest up to the
			// first child. The second turns each child into " | colour size upc"; colour and size
			// are optional, and a color_map equal to the colour is allowed. A child not at 1000,
			// new and 21.30 stays unmatched. The final replace closes the double space left when
			// colour is empty.
			families.add(line.replaceAll("^family \\S+ copied from (\\S+): item_name=([^;]*);.*?(?= child)", "$1 $2").replaceAll(
					" child (?:color=(\\S+) )?(?:size=(\\S+) )?id_type=upc id=(\\d+)(?: color_map=\\1)? quantity=1000 condition=new, new price=21\\.30;",
					" | $1 $2 $3").replace("  ", " "));
		}
		return families;
	}
}
