/*
 * Fills in a listing's vital-info form through the shared Selenium driver, working from the
 * counters in Variables and a folder of images. activate accepts only a page whose title lacks
 * "Manage", whose item_name field is shown, and which has no conflict message. execute first makes
 * the size field visible, then runs assignListingVariables, which must come first because the
 * steps after it read the static quantity, size and color values it sets. It then rewrites
 * quantity, title, color, size and UPC, and opens the offer tab. InputImages reads IMAGES_IN_ASIN
 * and COLOR_NAME later to advance its counters.
 */
package com.dalraria.programs.listersr.tasks.editing;

import com.dalraria.programs.listersr.tasks.Task;
import com.dalraria.programs.listersr.variables.Helper;
import com.dalraria.programs.listersr.variables.Variables;

import java.io.File;
import java.util.Arrays;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

public class EditTitlePage extends Task{

	//Listing variables - accessed by several methods
	public static int QUANTTIY;
	/**
	 * Set to null when the current size has no "X"; changeTitle and replaceSizeBoxes skip the
	 * total-size replacement in that case.
	 */
	public static String OLD_TOTAL_SIZE;

	public static String OLD_SMALL_SIZE;
	public static String NEW_TOTAL_SIZE;
	public static String NEW_SMALL_SIZE;

	public static String 
		ORIGINAL_QUANTITY,
		ORIGINAL_COLOR,
		COLOR_NAME;

	public static int IMAGES_IN_ASIN;

	@Override
	public boolean activate() {
		if(Variables.DRIVER.getTitle().contains("Manage") || 
				Variables.DRIVER.findElements(By.id("item_name")).size() < 1 ||
				!Variables.DRIVER.findElement(By.id("item_name")).isDisplayed() ||
				Variables.DRIVER.getPageSource().contains("specified cannot be used as it conflicts with")){
			return false;
		}
		return true;
	}

	@Override
	public void execute() {
		/*1. assign listing variables 
		 *2. change the quantity
		 *3. change the title
		 *4. replace color and size boxes
		 *5. input upc
		 *6. navigate to next page
		 */
		System.out.println("Changing Title");

		System.out.println(Variables.DRIVER.getWindowHandles().size());
		// assignListingVariables reads size_name, so the hidden field is revealed and waited for
		// before anything else runs.
		if(!Variables.DRIVER.findElement(By.id("size_name")).isDisplayed()){
			Variables.DRIVER.findElement(By.className("switch-control")).click();
			Helper.waitByID("size_name");
			sleep(1000);
		}
		
		assignListingVariables();
		changeQuantity();
		sleep(500);
		changeTitle();
		sleep(500);
		replaceColorBoxes();
		sleep(500);
		replaceSizeBoxes();
		sleep(500);
		inputUPC();
		sleep(500);
		Helper.navigateToTab("offer-tab", "standard_price");
	}

	private void inputUPC(){
		Select productIDCombo = new Select(Variables.DRIVER.findElement(By.id("external_product_id_type")));
		productIDCombo.selectByVisibleText("UPC");
		WebElement productIDBox = Variables.DRIVER.findElement(By.id("external_product_id"));
		// UPCS_COMPLETED picks the UPC; InputImages moves it forward on a conflict or after a
		// finished listing.
		productIDBox.sendKeys(Variables.ALL_UPCS.get(Variables.UPCS_COMPLETED));
	}

	private void replaceSizeBoxes(){
		WebElement sizeBox = Variables.DRIVER.findElement(By.id("size_name"));
		// The small size is swapped before the total. For example, with quantity 2 and old "8X10",
		// "4X10" is swapped first and then "8X10" becomes "10X7".
		String sizeValue = sizeBox.getAttribute("value").replace(OLD_SMALL_SIZE, NEW_SMALL_SIZE);
		sizeValue = OLD_TOTAL_SIZE != null ? sizeValue.replace(OLD_TOTAL_SIZE, NEW_TOTAL_SIZE): sizeValue;
		sizeBox.clear();
		sizeBox.sendKeys(sizeValue);

		WebElement sizeMapBox = Variables.DRIVER.findElement(By.id("size_map"));
		String sizeMapValue = sizeMapBox.getAttribute("value").replace(OLD_SMALL_SIZE, NEW_SMALL_SIZE);
		sizeMapValue = OLD_TOTAL_SIZE != null ? sizeMapValue.replace(OLD_TOTAL_SIZE, NEW_TOTAL_SIZE): sizeMapValue;
		sizeMapBox.clear();
		sizeMapBox.sendKeys(sizeMapValue);
	}

	private void replaceColorBoxes(){
		WebElement colorBox = Variables.DRIVER.findElement(By.id("color_name"));
		ORIGINAL_COLOR = colorBox.getAttribute("value");
		colorBox.clear();
		colorBox.sendKeys(COLOR_NAME);
		WebElement colorMap = Variables.DRIVER.findElement(By.id("color_map"));
		colorMap.clear();
		colorMap.sendKeys(COLOR_NAME);
	}

	/**
	 * This is a field, so it keeps its value between calls, and the first word of a title is
	 * compared with the last word remembered from the previous run.
	 */
	String previousWord = "";
	private void changeTitle(){
		boolean colorChanged = false;
		WebElement title = Variables.DRIVER.findElement(By.id("item_name"));
		String[] titleText = title.getAttribute("value").split(" ");

		String[] allColors = Variables.DRIVER.findElement(By.id("color_name")).getAttribute("value").split(" ");

		String desiredTitle = "";
		for(String word: titleText){
			// For example, "2PC" becomes "3PC" for quantity 3 unless the remembered word is an
			// integer.
			if(word.toUpperCase().contains("PC") && !isStringAnInt(previousWord)){
				desiredTitle = desiredTitle + String.valueOf(QUANTTIY) + "PC ";
			}else if(isStringAnInt(word) && !previousWord.toUpperCase().contains("EACH")){
				desiredTitle =  desiredTitle + String.valueOf(QUANTTIY) + " ";
			}else if(OLD_TOTAL_SIZE != null && word.contains(OLD_TOTAL_SIZE)){
				desiredTitle = desiredTitle + NEW_TOTAL_SIZE + " ";
			}else if(word.contains(OLD_SMALL_SIZE)){
				desiredTitle = desiredTitle + NEW_SMALL_SIZE + " ";
			}else{
				boolean isWordAColor = false;
				for(String color: allColors){
					// Every word matching a color is dropped, and only the first match is replaced
					// by COLOR_NAME.
					if(word.contains(color)){
						isWordAColor = true;
						if(!colorChanged){
							desiredTitle = desiredTitle + COLOR_NAME + " ";
							colorChanged = true;
						}
					}
				}
				if(!isWordAColor)
					desiredTitle = desiredTitle + word + " ";
				//only words kept unchanged or replaced by the color are remembered
				previousWord = word;
			}
		}
		// The rebuilt title keeps a trailing space.
		title.clear();
		title.sendKeys(desiredTitle);
	}

	private void changeQuantity(){
		WebElement quantityBox  = Variables.DRIVER.findElement(By.id("item_package_quantity"));
		ORIGINAL_QUANTITY = quantityBox.getAttribute("value"); 
		// An empty box falls back to its "min" attribute.
		if(ORIGINAL_QUANTITY.isEmpty())
			ORIGINAL_QUANTITY = quantityBox.getAttribute("min");
		quantityBox.clear();
		quantityBox.sendKeys(String.valueOf(QUANTTIY));
	}

	private boolean isStringAnInt(String word){
		try{
			Integer.valueOf(word);
			return true;
		}catch(NumberFormatException e){
			return false;
		}
	}

	private void assignListingVariables(){
		// A non-numeric entry throws NumberFormatException, and a quantity of 0 makes the division
		// below throw.
		QUANTTIY =  Integer.valueOf(Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED));
		OLD_TOTAL_SIZE = Variables.DRIVER.findElement(By.id("size_name")).getAttribute("value");

		if(OLD_TOTAL_SIZE.contains("X")){
			// Integer division: "8X10" with quantity 2 gives small "4X10", and with quantity 3 it
			// gives "2X10".
			OLD_SMALL_SIZE = String.valueOf(Integer.valueOf(OLD_TOTAL_SIZE.substring(0, OLD_TOTAL_SIZE.indexOf("X")))
					/ QUANTTIY) + "X" + OLD_TOTAL_SIZE.substring(OLD_TOTAL_SIZE.indexOf("X") + 1); 

			// When the part before "X" has two digits, the read size becomes the small size and
			// the total becomes that part doubled, for example "12X16" gives total "24".
			if(OLD_TOTAL_SIZE.substring(0, OLD_TOTAL_SIZE.indexOf("X")).length() == 2){
				OLD_SMALL_SIZE = OLD_TOTAL_SIZE;
				OLD_TOTAL_SIZE = String.valueOf(Integer.valueOf(OLD_SMALL_SIZE.substring(0, OLD_SMALL_SIZE.indexOf("X")))
						* 2);
			}
			String newSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
			// Only the part before ":" is used. "5X7:..." gives small "5X7", and with quantity 2
			// the total is "10X7".
			NEW_SMALL_SIZE = newSize.substring(0, newSize.indexOf(":"));
			NEW_TOTAL_SIZE = String.valueOf(Integer.valueOf(NEW_SMALL_SIZE.substring(0, NEW_SMALL_SIZE.indexOf("X")))
					* QUANTTIY) + "X" + NEW_SMALL_SIZE.substring(NEW_SMALL_SIZE.indexOf("X") + 1);

		}else{
			OLD_SMALL_SIZE = OLD_TOTAL_SIZE;

			String newSize = Variables.ALL_SIZES.get(Variables.SIZES_COMPLETED);
			NEW_SMALL_SIZE = newSize.substring(0, newSize.indexOf(":"));
			OLD_TOTAL_SIZE = null;
			NEW_TOTAL_SIZE = null;
		}

		File[] asinFolders = new File(Variables.IMAGE_DIRECTORIES).listFiles();
		// Folders pair with ALL_ASINS, and images with colors, in name order as Windows lists them
		Arrays.sort(asinFolders);
		File[] images = asinFolders[Variables.LISTINGS_COMPLETED].listFiles();
		Arrays.sort(images);
		IMAGES_IN_ASIN = images.length;
		// COLORS_COMPLETED picks the image, and its name up to the first dot becomes the color, so
		// "Red.jpg" gives "Red".
		String fileName = images[Variables.COLORS_COMPLETED].getName();
		COLOR_NAME = fileName.substring(0, fileName.indexOf("."));
	}

	/**
	 * An interruption is printed and ignored, so the wait may end early.
	 */
	public void sleep(long time){
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
