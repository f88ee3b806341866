package com.dalraria.programs.messanger;

import com.dalraria.programs.messanger.tasks.Task;
import com.dalraria.programs.messanger.tasks.miscellaneous.Completion;
import com.dalraria.programs.messanger.tasks.miscellaneous.SignIn;
import com.dalraria.programs.messanger.tasks.miscellaneous.SiteDownError;
import com.dalraria.programs.messanger.tasks.navigation.NavigateToBuyer;
import com.dalraria.programs.messanger.tasks.navigation.ScrapeBuyers;
import com.dalraria.programs.messanger.tasks.sending.SendMessage;
import com.dalraria.programs.messanger.variables.Constants;
import com.dalraria.programs.messanger.variables.FileInformation;
import com.dalraria.programs.messanger.variables.Month;
import com.dalraria.programs.messanger.variables.Variables;
import com.dalraria.variables.FileReader;
import com.dalraria.variables.SettingsReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/*
 * Messanger is the class that starts the application. 
 * The start() method needs to be called in the main method in the bot class.
 */

public class Messanger {

	public Messanger(){} //Constructor
		
	//Starts the application
	public void start(){
		// Must run before the page load, because it appends the date range to ORDERS_URL.
		assignVariables();
		
		//Get url
		Constants.DRIVER.get(Variables.ORDERS_URL);
	
		ArrayList<Task> taskList = new ArrayList<Task>();
		taskList.addAll(Arrays.asList(
				new SignIn(),
				new SiteDownError(),
				new NavigateToBuyer(),
				new ScrapeBuyers(),
				new SendMessage(),
				new Completion()));

		// Runs until Completion has quit the browser; every task is polled in list order on each pass.
		while(!Variables.COMPLETED){
			for(Task task:taskList){
				if(task.activate())
					task.execute();
			}
		}
	}
	
	//Assigning variables
	private void assignVariables(){
		SettingsReader settingsReader = new SettingsReader();
		// Appends to the current value, so a second call would append the dates twice.
		Variables.ORDERS_URL = Variables.ORDERS_URL + getTwoMonthsAgo();
		Variables.SUBJECT_TEXT = settingsReader.getMessangerSubject();
		Variables.MESSAGE = new FileInformation().getData(new FileReader().getFirstFile("Messanger"));
	}
	
	//Getting date two months ago
	private String getTwoMonthsAgo(){
		//Getting date info
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -2); //gets two months ago date
		// Date.toString has the fixed layout "EEE MMM dd HH:mm:ss zzz yyyy", e.g. "Mon Jan 05
		// 10:00:00 EST 2015" gives "Jan", "05" and "2015".
		String result = cal.getTime() + ""; //get the whole string
		String month = result.substring(4, 7); //get the month
		String day = result.substring(8, 10); //the number of the day
		String year = result.substring(result.lastIndexOf(" ") + 1); //gettting the year

		// %2F is an encoded "/"; start and end get the same date.
		return Month.valueOf(month.toUpperCase()).getMonthNumber() + "%2F" + day + "%2F" + year+ "&exactDateEnd=" + Month.valueOf(month.toUpperCase()).getMonthNumber() + "%2F" + day + "%2F" + year;
	}
}
