/*
 * Builds PDF files with PDFBox for the tests to use as packing slips. write puts every given line
 * on one page, and pages makes one page per array. Each page is filled top down in 10-point
 * Helvetica, and the document is saved to the file and closed.
 */
package com.dalraria.harness;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * A PDF holding the given lines of text, such as a packing slip: one page, or one page per array.
 */
public class Pdf {
	public static File write(File file, String... lines) throws IOException {
		return pages(file, lines);
	}

	public static File pages(File file, String[]... pages) throws IOException {
		// Creates the parent folders first, because save does not create them.
		file.getParentFile().mkdirs();
		PDDocument document = new PDDocument();
		for (String[] lines : pages) {
			PDPage page = new PDPage();
			document.addPage(page);
			PDPageContentStream text = new PDPageContentStream(document, page);
			text.beginText();
			text.setFont(PDType1Font.HELVETICA, 10);
			text.setLeading(12);
			// Text starts 40 points from the left and 740 up. Each newLine moves down by the
			// 12-point leading, so the last line sits lowest.
			text.newLineAtOffset(40, 740);
			for (String line : lines) {
				text.showText(line);
				text.newLine();
			}
			text.endText();
			text.close();
		}
		document.save(file);
		document.close();
		return file;
	}
}
