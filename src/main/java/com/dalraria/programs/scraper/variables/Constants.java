package com.dalraria.programs.scraper.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Shared browser driver and the wait used with it.
 *
 */
public class Constants {
    /**
     * One browser is started when this class loads, and every scraper class shares it. Closing it
     * ends all scraping.
     */
    public static final WebDriver DRIVER = new ChromeDriver();
    /**
     * Waits made with this give up after 20 seconds.
     */
    public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
}
