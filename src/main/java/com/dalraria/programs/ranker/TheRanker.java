package com.dalraria.programs.ranker;

import com.dalraria.programs.ranker.helper.FileAssistant;
import com.dalraria.programs.ranker.variables.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Reads each ASIN's Best Sellers Rank from its product page and writes the ASINs ranked at or
 * under RANK_LIMIT to Desktop/RANKED_ASINS.txt.
 */
public class TheRanker {
	public void start() {
		//Disable console warning report
		Logger.getLogger("").setLevel(Level.OFF);

		ArrayList<String> rankedASINS = new ArrayList<String>();

		for(String asin : Constants.ASINS) {
			Constants.DRIVER.get("https://www.amazon.com/dp/" + asin);

			// "Amazon Best Sellers Rank: #1,234 in Toys & Games" gives 1234; no rank, no entry
			List<WebElement> salesRank = Constants.DRIVER.findElements(By.id("SalesRank"));
			// A page without SalesRank is matched against "", so find fails and the ASIN is
			// skipped.
			Matcher rank = Pattern.compile("#([0-9,]+)").matcher(salesRank.isEmpty() ? "" : salesRank.get(0).getText());

			// Only the first "#" number is read. A rank equal to RANK_LIMIT is kept, so with a
			// limit of 5000, "#5,000" is listed.
			if(rank.find() && Integer.valueOf(rank.group(1).replace(",", "")) <= Constants.RANK_LIMIT) {
				rankedASINS.add(asin);
				System.out.println(asin + " ranked #" + rank.group(1));
			}
		}

		// The file is written even when no ASIN qualifies, which leaves it empty.
		new FileAssistant().writeFile(rankedASINS);

		Constants.DRIVER.quit();
	}
}
