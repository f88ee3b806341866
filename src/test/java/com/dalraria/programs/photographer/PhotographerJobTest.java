package com.dalraria.programs.photographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalraria.harness.StarterRun;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class PhotographerJobTest {
	// The sample: parents B0PHOTO001 (Red, Blue shirts, and a Black one without an image) and
	// B0PHOTO002 (Green, White mugs), each with its own image folder under The Lister Sr/Images,
	// folders in ASIN order.
	@Test
	public void givesEachChildOfEachParentTheImageOfItsColourFromItsParentsFolder() throws Exception {
		// The sample holds the parents B0PHOTO001 and B0PHOTO002, with one image folder for each
		// parent.
		StarterRun run = new StarterRun("Photographer");
		StarterRun.copy(new File("stubs/sample/Photographer/home"), run.home);
		StarterRun.copy(new File("stubs/sample/Photographer/amazon"), run.data);

		String output = run.start(6, false);

		assertTrue(output, run.ended && output.contains("Photographer Done"));
		// The Black shirt has no image in its parent's folder, so it gets no line. The other
		// children come parent by parent, in ASIN order.
		assertEquals(Arrays.asList("image SHIRT-RED B0PHOTO011 Red.png", "image SHIRT-BLUE B0PHOTO012 Blue.png",
				"image MUG-GREEN B0PHOTO021 Green.png", "image MUG-WHITE B0PHOTO022 White.png"), run.log());
	}
}
