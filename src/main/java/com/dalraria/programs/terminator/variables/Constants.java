/*
 * Holds one shared Chrome browser, a 20-second wait bound to it, and a fixed message-inbox query
 * (100 per page, last 7 days, newest first).
 */
package com.dalraria.programs.terminator.variables;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

	/**
	 * Built when the class first loads, so the first access to any member of this class opens the
	 * browser.
	 */
	public static final WebDriver DRIVER = new ChromeDriver();
	public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
	public static final String MESSAGE_URLS = "https://sellercentral.amazon.com/gp/communication-manager/inbox.html/ref=ag_cmin_wper_home?itemsPerPage=100&showFilters=0&clcmResponseTimeSuboptions=uwd&searchBoxText=&dateExactEnd=&sortBy=ArrivalDate&marketplaceId=ATVPDKIKX0DER&otherPartyId=&dateExactStart=&dateFilter=7d&pageNum=1&sortOrder=Descending&addnFilter0=rs";

}
