package com.dalraria.programs.messanger.variables;

import java.util.ArrayList;

/*
 * All variable definitions sit here; Messanger.assignVariables fills the settings before the
 * first page load and the tasks update the progress.
 */

public class Variables {

	/**
	 * Seller Central's orders list, ending where Messanger appends the begin date (M%2FD%2FYYYY)
	 * and the end date.
	 */
	public static String ORDERS_URL = "https://sellercentral.amazon.com/gp/orders-v2/list?ie=UTF8&searchType=OrderStatus&searchDateOption=exactDates&exactDateBegin=";
	/**
	 * Visible text of the contact form's subject option, from the Messanger setting.
	 */
	public static String SUBJECT_TEXT = null;
	/**
	 * The text typed into the contact form, from the Messanger file.
	 */
	public static String MESSAGE = null;

	/**
	 * Contact form URL of each order's buyer, in list order; MESSAGES_DONE indexes it.
	 */
	public static ArrayList<String> BUYER_URLS = new ArrayList<String>();
	/**
	 * Set once by ScrapeBuyers when no "Next" link is left. It is never cleared.
	 */
	public static boolean BUYERS_SCRAPED = false;
	/**
	 * Index of the next buyer to message. It is raised only after a confirmed send and stays
	 * between 0 and BUYER_URLS.size().
	 */
	public static int MESSAGES_DONE = 0;
	/**
	 * Set by Completion once the browser is quit; Messanger.start returns then.
	 */
	public static boolean COMPLETED = false;
}
