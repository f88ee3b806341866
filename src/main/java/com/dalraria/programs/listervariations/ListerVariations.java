package com.dalraria.programs.listervariations;

import com.dalraria.programs.listervariations.tasks.Task;
import com.dalraria.programs.listervariations.tasks.miscellaneous.SignIn;
import com.dalraria.programs.listervariations.tasks.navigation.NavigateToListing;
import com.dalraria.programs.listervariations.tasks.navigation.SelectCopyListing;
import com.dalraria.programs.listervariations.themes.size.EditDescriptionPage;
import com.dalraria.programs.listervariations.themes.size.EditKeywordsPage;
import com.dalraria.programs.listervariations.themes.size.EditTitlePage;
import com.dalraria.programs.listervariations.themes.size.EditVariations;
import com.dalraria.programs.listervariations.variables.FileInformation;
import com.dalraria.programs.listervariations.variables.Variables;
import com.dalraria.variables.FileReader;
import com.dalraria.variables.SettingsReader;

import java.util.ArrayList;
import java.util.Arrays;

import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class ListerVariations {
	
	private final ArrayList<Task> taskList = new ArrayList<>();
	private String variationType;
	
	/**
	 * Opens Chrome at the sign-in page and polls every task in list order until LISTINGS_COMPLETED
	 * reaches the number of ASINs. The tasks must raise that count, or the loop never ends.
	 */
	public void start() {
		// Sign-in, search and copy come first, as in ListerSrMain; assignVariables adds the theme's
		// tasks after them.
		taskList.addAll(Arrays.asList(new SignIn(), new NavigateToListing(), new SelectCopyListing()));
		assignVariables();
		
		Variables.DRIVER = new ChromeDriver();
		// Explicit waits give up after 20 seconds.
		Variables.WAIT = new WebDriverWait(Variables.DRIVER, 20);
		
		Variables.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		
		// If the ASIN file is empty, the browser closes without any task running.
		while(Variables.LISTINGS_COMPLETED < Variables.ALL_ASINS.size()) {
			for(Task task : taskList) {
				if(task.activate()) {
					task.execute();
				}
			}
		}
		
		// The theme's last EditVariations has already quit the browser; quit does nothing then.
		Variables.DRIVER.quit();
	}

	public ArrayList<Task> getTaskList() {
		return taskList;
	}
	
	private void assignVariables() {
		SettingsReader settings = new SettingsReader();
		
		variationType = settings.getVariationType();
		
		FileInformation fileInfo = new FileInformation();
		FileReader reader = new FileReader();
		
		Variables.ALL_ASINS = fileInfo.getData(reader.getFile("Variations", "ASINS"));
		// The theme's EditVariations rewrites this file with the UPCs not used yet
		Variables.UPC_FILE = reader.getFile("Variations", "UPCS");
		Variables.ALL_UPCS = fileInfo.getData(Variables.UPC_FILE);
		Variables.ALL_QUANTITES = fileInfo.getData(reader.getFile("Variations", "Quantity"));
		
		// Images are read from a folder on the current Windows user's Desktop.
		Variables.IMAGE_DIRECTORIES = "C:/Users/" + System.getProperty("user.name") + "/Desktop/Starter/The Lister Sr/Images/";
		
		Variables.ALL_COLORS = FileInformation.getAllColors();
		
		Variables.ASIN_COLOR_COUNT = FileInformation.getASINImageCount(0);

		// The variation type decides both the task set and the number of listings in the run. Any
		// value other than "Color" or "Size" uses the size-and-color tasks, and a null value
		// throws.
		switch(variationType) {
			case "Color": {
				Variables.ALL_SIZES = fileInfo.getData(reader.getFile("Variations", "Sizes"));
				
				taskList.addAll(Arrays.asList(
						new com.dalraria.programs.listervariations.themes.color.tasks.EditTitlePage(),
						new com.dalraria.programs.listervariations.themes.color.tasks.EditKeywordsPage(),
						new com.dalraria.programs.listervariations.themes.color.tasks.EditDescriptionPage(),
						new com.dalraria.programs.listervariations.themes.color.tasks.EditVariations()
					)
				);
				
				// For example, 3 sizes, 2 ASINs and 4 quantities give 24 listings.
				Variables.LISTINGS_TO_DO = Variables.ALL_SIZES.size() * Variables.ALL_ASINS.size() * Variables.ALL_QUANTITES.size();
			}
			break;
			
			case "Size": {
				taskList.addAll(Arrays.asList(
						new EditTitlePage(),
						new EditKeywordsPage(),
						new EditDescriptionPage(),
						new EditVariations()
					)
				);
				
				// ALL_COLORS holds the first ASIN folder's colours (the theme reloads them for each
				// ASIN), so each image adds one listing per quantity.
				Variables.LISTINGS_TO_DO = Variables.ALL_QUANTITES.size() * Variables.ALL_COLORS.size() * Variables.ALL_ASINS.size();
			}
			break;
			
			default: {
				taskList.addAll(Arrays.asList(
						new com.dalraria.programs.listervariations.themes.sizecolor.tasks.EditTitlePage(),
						new com.dalraria.programs.listervariations.themes.sizecolor.tasks.EditKeywordsPage(),
						new com.dalraria.programs.listervariations.themes.sizecolor.tasks.EditDescriptionPage(),
						new com.dalraria.programs.listervariations.themes.sizecolor.tasks.EditVariations()
					)
				);
				
				Variables.LISTINGS_TO_DO = Variables.ALL_QUANTITES.size() * Variables.ALL_ASINS.size();
			}
			break;
		}
	}

}
