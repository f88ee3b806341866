package com.dalraria.variables;

import com.dalraria.programs.buyer.AmazonBuyer;
import com.dalraria.programs.buyer2.AmazonBuyer2;
import com.dalraria.programs.deleter.TheDoctor;
import com.dalraria.programs.feedbackfighter.FeedbackFighter;
import com.dalraria.programs.inventorymanager.TheInventory;
import com.dalraria.programs.limiter.LimiterMain;
import com.dalraria.programs.lister.AmazonLister;
import com.dalraria.programs.listersr.ListerSrMain;
import com.dalraria.programs.listervariations.ListerVariations;
import com.dalraria.programs.messanger.Messanger;
import com.dalraria.programs.photographer.Photographer;
import com.dalraria.programs.pricechanger.ThePricer;
import com.dalraria.programs.ranker.TheRanker;
import com.dalraria.programs.scraper.ASINScraper;
import com.dalraria.programs.terminator.TerminatorMain;
import com.dalraria.programs.tracker.extracter.ExtracterMain;
import com.dalraria.programs.tracker.inputer.InputerMain;

/**
 * Starts each program on the calling thread and returns when it ends. Setup that a program reads
 * but never does itself is done here first.
 */
public class ProgramRunner {

	/**
	 * Each run method blocks on this thread until its program returns.
	 */
	public void runTerminator() {
		new TerminatorMain().start();
	}

	public void runFeedbackFighter() {
		new FeedbackFighter().start();
	}

	public void runMessanger() {
		new Messanger().start();
	}

	public void runDoctor() {
		new TheDoctor().start();
	}

	/**
	 * An InterruptedException is printed, and the method returns as if the program ended.
	 */
	public void runBuyer() {
		try {
			new AmazonBuyer().startProgram();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void runBuyerJR() {
		try {
			new AmazonBuyer2().startProgram();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void runScraper() {
		// "Children" in the Scraper setting also scrapes the variation ASINs
		com.dalraria.programs.scraper.variables.Variables.SCRAPE_CHILDREN = new SettingsReader().getScraperSettings().contains("Children");

		new ASINScraper().beginScraping();
	}

	public void runRanker() {
		new TheRanker().start();
	}

	public void runLister() {
		new AmazonLister().startProgram();
	}

	// The extracter writes Desktop/TRACKING_NUMBERS.txt, which the inputer then reads
	public void runTracker() {
		// The inputer's Constants reads the tracking file when first used. Running the inputer
		// first would read a missing or older file.
		ExtracterMain.main(new String[0]);
		InputerMain.main(new String[0]);
	}

	public void runListerSr() {
		new ListerSrMain().run();
	}

	public void runInventory() {
		// Loads the search terms and their quantity options from the Inventory file
		com.dalraria.programs.inventorymanager.variables.Variables.SEARCH_TERMS = new com.dalraria.programs.inventorymanager.variables.FileHelper().getData();

		new TheInventory().start();
	}

	public void runPricer() {
		// start() reads the first search term, so the Pricer file is loaded before it
		com.dalraria.programs.pricechanger.variables.Variables.SEARCH_TERMS = new com.dalraria.programs.pricechanger.variables.FileHelper().getSearchTerms();

		new ThePricer().start();
	}

	public void runVariations() {
		new ListerVariations().start();
	}

	public void runPhotographer() {
		new Photographer().start();
	}

	public void runLimiter() {
		new LimiterMain().start();
	}
}
