package com.dalraria.programs.buyer.variables;

import static org.junit.Assert.assertEquals;

import com.dalraria.harness.Pdf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The Buyer's lists from a packing slip. Constants opens Chrome when first used, so the test sets
 * up the driver as the run folder's Desktop holds it (the chromium wrapper beside chromedriver).
 */
public class CustomerInformationTest {

	@AfterClass
	public static void closeBrowser() {
		Constants.DRIVER.quit();
	}

	@Test
	public void oneEntryPerItemWithTheWholeASIN() throws Exception {
		File folder = new File("target/buyer-slip").getAbsoluteFile();
		folder.mkdirs();
		File driver = new File(folder, "chromedriver.exe");
		Files.copy(new File("/usr/lib/chromium/chromedriver").toPath(), driver.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(new File("stubs/chromium").toPath(), new File(folder, "chromium").toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		System.setProperty("webdriver.chrome.driver", driver.getPath());

		File slip = Pdf.write(new File(folder, "slip.pdf"), "Ship To:", "JOHN SMITH", "12 MAIN ST APT 4", "AUSTIN, TX 78701",
				"Order ID: 111-0000001-0000001", "Quantity Product Details Unit price Order Totals",
				"1 Red Widget", "SKU: RW-1", "ASIN:\u00A0B000000001", "Item Total: $10.00",
				"2 Blue Widget", "SKU: BW-1 ASIN:\u00A0B000000002", "Item Total: $40.00", "ORDER TOTAL: $50.00");

		new CustomerInformation(slip).getCustomerInfo();

		assertEquals("[JOHN SMITH, JOHN SMITH]", Constants.FULL_NAMES.toString());
		assertEquals("[12 MAIN ST , 12 MAIN ST ][APT 4, APT 4]", Constants.ADDRESSES + "" + Constants.ADDRESSES2);
		assertEquals("[AUSTIN, AUSTIN][TX, TX][78701, 78701]", Constants.CITIES + "" + Constants.STATES + Constants.ZIPS);
		assertEquals("[1, 2]", Constants.QUANTITIES.toString());
		assertEquals("[B000000001, B000000002]", Constants.ASINS.toString());
	}
}
