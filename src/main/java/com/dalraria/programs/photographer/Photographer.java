/*
 * Loads the ASIN list, sets the image folder on the current user's desktop, opens the sign-in
 * page, then polls four tasks in fixed order on each pass until ASINS_COMPLETED reaches the list
 * size; the tasks share state through Variables and Constants.
 */
package com.dalraria.programs.photographer;

import com.dalraria.programs.photographer.tasks.Task;
import com.dalraria.programs.photographer.tasks.inputting.InputImage;
import com.dalraria.programs.photographer.tasks.misc.SignIn;
import com.dalraria.programs.photographer.tasks.navigation.GrabListings;
import com.dalraria.programs.photographer.tasks.navigation.NavigateToListings;
import com.dalraria.programs.photographer.variables.Constants;
import com.dalraria.programs.photographer.variables.FileHelper;
import com.dalraria.programs.photographer.variables.Variables;
import com.dalraria.variables.FileReader;

import java.util.ArrayList;
import java.util.Arrays;

public class Photographer {
	
	public Photographer(){
		
	}
	
	//Start point of the algorithm
	public void start(){
		// This must run first, because the loop below reads ASIN_LIST.
		assignVariables();
		
		//Get amazon url
		Constants.DRIVER.get("https://www.amazon.com/gp/sign-in.html");
		
		ArrayList<Task> taskList = new ArrayList<Task>();
		taskList.addAll(Arrays.asList(
				new SignIn(),
				new NavigateToListings(),
				new GrabListings(),
				new InputImage()));
		// With an empty ASIN list the condition is false at once, so no task runs.
		while(Variables.ASIN_LIST.size() > Variables.ASINS_COMPLETED){
			for(Task task:taskList){
				if(task.activate())
					task.execute();
			}
		}
	}
	
	//Assigns variable attributes
	private void assignVariables(){
		Variables.ASIN_LIST = new FileHelper().getData(new FileReader().getFile("Photographer", "ASINS"));
		Variables.IMAGE_DIRECTORIES = "C:/Users/" + System.getProperty("user.name") + "/Desktop/Starter/The Lister Sr/Images/";
	}
}
