/*
 * Starts a set of automation programs. preSetup runs first: it sets the system look and feel,
 * installs a crash handler, points Selenium at a Chrome driver on the desktop, stops if the
 * settings file is missing, and loads stored login details. main then asks FileReader for a file
 * count under each program's name and runs each program whose count passes its check, in a fixed
 * order, one after another. Most checks want an exact count, and a wrong count quietly skips that
 * program.
 */
package com.dalraria;

import com.dalraria.variables.ExceptionHelper;
import com.dalraria.variables.FileReader;
import com.dalraria.variables.LoginDetails;
import com.dalraria.variables.ProgramRunner;
import com.dalraria.variables.SettingsReader;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Starter {
	public static void main(String[] args) {
		preSetup();
		FileReader reader = new FileReader();
		ProgramRunner programRunner = new ProgramRunner();
		SettingsReader settingsReader = new SettingsReader();

		// Terminator runs only when its count is zero, the opposite of most checks below.
		if (reader.getNumberOfFiles("Terminator") == 0) {
			System.out.println("Running Terminator");
			programRunner.runTerminator();
		}
		System.out.println("Terminator Done");
		if (reader.getNumberOfFiles("Feedback") == 1) {
			System.out.println("Running Feedback Fighter");
			programRunner.runFeedbackFighter();
		}
		System.out.println("Feedback Fighter Done");
		if (reader.getNumberOfFiles("Messanger") == 1) {
			System.out.println("Running The Messanger");
			programRunner.runMessanger();
		}
		System.out.println("The Messanger Done");
		if (reader.getNumberOfFiles("Doctor") == 1) {
			System.out.println("Running The Doctor");
			programRunner.runDoctor();
		}
		System.out.println("The Doctor Done");
		// Buyer and Buyer JR run on any nonzero count, unlike the exact matches used for most
		// other programs.
		if (reader.getNumberOfFiles("Buyer") != 0) {
			System.out.println("Running The Buyer");
			programRunner.runBuyer();
		}
		System.out.println("The Buyer Done");
		if (reader.getNumberOfFiles("Buyer JR") != 0) {
			System.out.println("Running The Buyer JR");
			programRunner.runBuyerJR();
		}
		System.out.println("The Buyer JR Done");
		// Scraper is skipped whenever its settings text contains "Inventory", even if its files
		// are present.
		if (reader.getNumberOfFiles("Scraper") != 0 && !settingsReader.getScraperSettings().contains("Inventory")) {
			System.out.println("Running The Scraper");
			programRunner.runScraper();
		}
		System.out.println("The Scraper Done");
		if (reader.getNumberOfFiles("Ranker") != 0) {
			System.out.println("Running The Ranker");
			programRunner.runRanker();
		}
		System.out.println("The Ranker Done");
		// Lister needs at least two files, Lister Sr exactly five, Variations at least four and
		// Photographer exactly two; for example, four Lister Sr files skip it entirely.
		if (reader.getNumberOfFiles("Lister") >= 2) {
			System.out.println("Running The Lister");
			programRunner.runLister();
		}
		System.out.println("The Lister Done");
		if (reader.getNumberOfFiles("Tracker") == 1) {
			System.out.println("Running The Tracker");
			programRunner.runTracker();
		}
		System.out.println("The Tracker Done");
		if (reader.getNumberOfFiles("Lister Sr") == 5) {
			System.out.println("Running The Lister Sr");
			programRunner.runListerSr();
		}
		System.out.println("The Lister Sr Done");
		if (reader.getNumberOfFiles("Inventory") == 1) {
			System.out.println("Running The Inventory");
			programRunner.runInventory();
		}
		System.out.println("The Inventory Done");
		if (reader.getNumberOfFiles("Pricer") == 1) {
			System.out.println("Running The Pricer");
			programRunner.runPricer();
		}
		System.out.println("The Pricer Done");
		if (reader.getNumberOfFiles("Variations") >= 4) {
			System.out.println("Running Mr Variations");
			programRunner.runVariations();
		}
		System.out.println("Mr Variations Done");
		if (reader.getNumberOfFiles("Photographer") == 2) {
			System.out.println("Running Photographer");
			programRunner.runPhotographer();
		}
		System.out.println("Photographer Done");
		if (reader.getNumberOfFiles("Limiter") == 1) {
			System.out.println("Running Limiter");
			programRunner.runLimiter();
		}
		System.out.println("The Limiter Done");
	}

	/**
	 * Must run before any program, since the driver path and login details set here are read
	 * later.
	 */
	private static void preSetup() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		// An uncaught exception on any thread appends only its stack frames, not its message, to
		// the shared ExceptionHelper.STACK_TRACE, then asks whether to send them.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread t, Throwable e) {
				for (StackTraceElement stack : e.getStackTrace()) {
					System.out.println(stack);
					ExceptionHelper.STACK_TRACE += stack.toString() + "\n";
				}
				int option = JOptionPane.showConfirmDialog(null, "Send Run.bat?", "Program Crash Detected", JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.YES_OPTION) {
					ExceptionHelper exceptionHelper = new ExceptionHelper();
					exceptionHelper.sendStackTrace();
				}
			}

		});

		// Selenium's Chrome driver reads this system property when a browser is created, so it
		// must be set before any program opens one.
		File file = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/chromedriver.exe");
		System.setProperty("webdriver.chrome.driver", file.getAbsolutePath());

		File settings = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/StarterSettings.txt");
		if (!settings.exists()) {
			JOptionPane.showMessageDialog(null, "Missing Settings File");
			// Exits with status 0, so no program runs without the settings file.
			System.exit(0);
		}

		// A missing login file is created empty and nothing is loaded; only an existing file is
		// handed to LoginDetails.
		File logins = new File("C:/Users/" + System.getProperty("user.name") + "/AppData/Local/Temp/fbvdvrw54ff4434g.txt");
		if (!logins.exists()) {
			try {
				logins.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			LoginDetails loginDetails = new LoginDetails();
			loginDetails.assinLoginDetails(logins);
		}
	}
}
