/*
 * Reads the input lists (ASINs, UPCs, quantities, sizes, colors) into the shared static fields of
 * Variables, opens a Chrome session and then polls a fixed list of page tasks until enough
 * listings are done. Each task checks the page the browser is on and acts only when it recognises
 * it, so the browser's current page drives the order of work. run() must be the entry point: it
 * fills the variables, then creates the driver and its wait, and only then calls start(), because
 * every task reads those shared fields.
 */
package com.dalraria.programs.listersr;

import com.dalraria.programs.listersr.tasks.Task;
import com.dalraria.programs.listersr.tasks.editing.EditDescriptionPage;
import com.dalraria.programs.listersr.tasks.editing.EditKeywordsPage;
import com.dalraria.programs.listersr.tasks.editing.EditPricePage;
import com.dalraria.programs.listersr.tasks.editing.EditTitlePage;
import com.dalraria.programs.listersr.tasks.editing.InputImages;
import com.dalraria.programs.listersr.tasks.miscellaneous.SignIn;
import com.dalraria.programs.listersr.tasks.navigation.NavigateToListing;
import com.dalraria.programs.listersr.tasks.navigation.SelectCopyListing;
import com.dalraria.programs.listersr.variables.FileInformation;
import com.dalraria.programs.listersr.variables.Variables;
import com.dalraria.variables.FileReader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class ListerSrMain implements Runnable {

	private void start() {
		Variables.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		ArrayList<Task> taskList = new ArrayList<Task>();
		// The list order is the order in which tasks are tried on each pass.
		taskList.addAll(Arrays.asList(new SignIn(), new NavigateToListing(), new SelectCopyListing(),
				new EditTitlePage(), new EditDescriptionPage(), new EditKeywordsPage(), new EditPricePage(),
				new InputImages()));

		// Nothing in this method changes LISTINGS_COMPLETED or ALL_ASINS, so the loop ends only
		// after a task has raised the counter to the number of ASINs.
		while (Variables.LISTINGS_COMPLETED < Variables.ALL_ASINS.size()) {

			// Every task is tested on every pass, so several can run in one pass if each leaves
			// the browser on the page the next one expects.
			for (Task task : taskList) {
				if (task.activate()) {
					task.execute();
				}
			}

		}

		// close() shuts the window and quit() ends the driver session, releasing the ChromeDriver
		// process.
		Variables.DRIVER.close();
		Variables.DRIVER.quit();
	}

	@Override
	public void run() {
		assignVariables();

		Variables.DRIVER = new ChromeDriver();
		// The wait times out after 20 seconds.
		Variables.WAIT = new WebDriverWait(Variables.DRIVER, 20);

		// Example: 3 sizes, 2 colors and 4 quantities give 24. This total is only printed; the
		// loop stops on the ASIN count instead.
		Variables.LISTINGS_TO_DO = Variables.ALL_SIZES.size() * Variables.ALL_COLORS.size()
				* Variables.ALL_QUANTITES.size();
		System.out.println(
				"Total Listings To Complete: " + NumberFormat.getNumberInstance(Locale.US).format(Variables.LISTINGS_TO_DO));
		start();
	}

	private void assignVariables() {
		FileInformation fileInfo = new FileInformation();
		Variables.ALL_ASINS = fileInfo.getData(new FileReader().getFile("Lister Sr", "ASINS"));
		// InputImages rewrites this file with the UPCs not used yet
		Variables.UPC_FILE = new FileReader().getFile("Lister Sr", "UPCS");
		Variables.ALL_UPCS = fileInfo.getData(Variables.UPC_FILE);
		Variables.ALL_QUANTITES = fileInfo.getData(new FileReader().getFile("Lister Sr", "Quantity"));
		Variables.ALL_SIZES = fileInfo.getData(new FileReader().getFile("Lister Sr", "Sizes"));
		// Image folders are resolved under the current Windows user's desktop.
		Variables.IMAGE_DIRECTORIES = "C:/Users/" + System.getProperty("user.name") + "/Desktop/Starter/The Lister Sr/Images/";
		Variables.ALL_COLORS = fileInfo.getAllColors();
	}

}
