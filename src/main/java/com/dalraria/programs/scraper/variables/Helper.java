/*
 * Keeps scraping progress in static fields that every Helper instance shares, and checks the open
 * browser page for a next-results link.
 */
package com.dalraria.programs.scraper.variables;

import org.openqa.selenium.By;

/**
 * Tracks the scraping progress and checks for a next results page.
 *
 */
public class Helper {

    protected static boolean finishedScraping = false;
    protected static int completedURLs = 0;

    /**
     * True when at least one element with the next-link id exists; findElements gives an empty
     * list rather than throwing when nothing matches.
     */
    public boolean hasNextPage() {
        return !Constants.DRIVER.findElements(By.id("pagnNextLink")).isEmpty();
    }

    public boolean isFinishedScraping() {
        return finishedScraping;
    }

    public void setFinishedScraping(boolean finishedScraping) {
        Helper.finishedScraping = finishedScraping;
    }

    public int getCompletedURLs() {
        return completedURLs;
    }

    public void incrementCompletedURLs() {
        completedURLs++;
    }
}
