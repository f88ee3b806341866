package com.dalraria.programs.scraper.variables;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared scraping state such as the scraped ASIN's, URL's and statuses.
 *
 */
public class Variables {

    /**
     * ALL_ASINS and ALL_STATUS are read in pairs by index when the inventory file is written.
     */
    public static ArrayList<String> ALL_ASINS = new ArrayList<>();
    public static ArrayList<String> ALL_URLS = new ArrayList<>();
    /**
     * This is null until set, and getURLS reads from it.
     */
    public static File URL_FILE;
    public static ArrayList<String> ALL_STATUS = new ArrayList<>();
    public static ArrayList<String> ALL_VARIATION_URLS = new ArrayList<>();
    public static boolean SCRAPE_CHILDREN = false;
}
