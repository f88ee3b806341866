package com.dalraria.programs.buyer2.task.gather;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.task.error.WriteFailedOrders;
import com.dalraria.programs.buyer2.variables.Constants;
import com.dalraria.programs.buyer2.variables.Variables;
import com.dalraria.variables.buyer.ASINReplacer;
import com.dalraria.variables.buyer.BannedSellers;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Loads the new-condition offer listing for the current customer's ASIN and adds the first
 * acceptable offer to the cart.
 */
public class GatherOffers extends Task{

	@Override
	public boolean activate() {
		// This task waits while the sign-in page is showing, so SignIn handles that page first.
		if(!Variables.offerFound
				&& !Constants.DRIVER.getPageSource().contains("Email (phone for mobile accounts)")){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void execute() {			
		// customersCompleted indexes ASINS, so it must stay below ASINS.size() or get() throws.
		String currentASIN = Constants.ASINS.get(Variables.customersCompleted);
		Constants.DRIVER.get(    
				"http://www.amazon.com/gp/offer-listing/"
				+ currentASIN
				+ "/ref=sr_1_1_olp?ie=UTF8&qid=1459899463&sr=8-1&keywords="
				+ currentASIN+
				"&condition=new");
		changeASIN();
		Constants.DRIVER.manage().timeouts().implicitlyWait(3, TimeUnit.SECONDS);
		if (Constants.DRIVER.getCurrentUrl().contains("%20")) {
			Constants.DRIVER.get(Constants.DRIVER.getCurrentUrl().replace("%20", ""));
	    	
	    }
	    Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("submit.addToCart")));
	    List<WebElement> carts = Constants.DRIVER.findElements(By.name("submit.addToCart"));
	    List<WebElement> sellers = Constants.DRIVER.findElements(By.partialLinkText("positive"));
	    // GatherShippingInformation or OrderPlaced clears this again. With no offer left to add, the
	    // customer goes to the failed orders and the next one starts.
	    if(addToCart(carts, sellers)){
	    	Variables.offerFound = true;
	    }else{
	    	new WriteFailedOrders().execute();
	    }
	}
	
	/**
	 * Carts and sellers pair by index, so sellers needs at least carts.size() entries. The offers
	 * up to index failedCarts are skipped. The first remaining offer whose seller link holds no
	 * banned ID is clicked, and false is returned if none qualifies.
	 */
	private boolean addToCart(List<WebElement> carts, List<WebElement> sellers) {
		for (int offer = 0; offer < carts.size(); offer++) {
			String seller = sellers.get(offer).getAttribute("href");
			if (offer > Variables.failedCarts) {
				boolean foundBannedSeller = false;
		    	for(int i = 0; i < BannedSellers.BANNED_SELLERS.size(); i++){
		    		String sellerID = BannedSellers.BANNED_SELLERS.get(i);
		    		if(seller.contains(sellerID)){
		    			foundBannedSeller = true;
		    			break;
		    		}
		    	}
		    	if(!foundBannedSeller){
		    		// The offers before this one are given up, so a failed cart skips up to it
		    		Variables.failedCarts = offer - 1;
		    		carts.get(offer).click();
		    		return true;
		    	}
	    	} 
	    }
		return false;
	}
	

	private void changeASIN() {
		if(ASINReplacer.OLD_ASINS != null){
			for(String old : ASINReplacer.OLD_ASINS){
				String oldASIN = null;
				try {
					// Both charsets must exist on every Java platform, so this catch is not
					// reached.
					oldASIN = new String(old.getBytes("UTF-8"), "ISO-8859-1");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				String currentURL = Constants.DRIVER.getCurrentUrl();
				if(currentURL.contains(oldASIN)){
					// The match uses the re-encoded ASIN but the replacement uses the raw one.
					// NEW_ASINS must line up with OLD_ASINS by index, and only the first match is
					// applied.
					Constants.DRIVER.get(currentURL.replace(old, ASINReplacer.NEW_ASINS.get(ASINReplacer.OLD_ASINS.indexOf(old))));
					break;
				}
			}
		}
	}
	
	
}
