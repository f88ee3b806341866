package com.dalraria.programs.feedbackfighter.variables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

public class FileHelper {
		
	
	/**
	 * Must be set before any method that reads or writes the order file.
	 */
	public static File textFile;
	public static final HashSet<String> FAILED_ORDERS = new HashSet<>();
	
	
	/**
	 * Writes "id:attempts" from Variables at each index. scrapedOrders only sets the count, so
	 * both Variables lists need at least that many entries.
	 */
	public void updateOrders(ArrayList<String> scrapedOrders) { //Overwrite old text file with new entries
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(textFile, false));
			
			for(int i = 0; i < scrapedOrders.size(); i++) {
				writer.write(Variables.ORDER_IDS.get(i) + ":" + Variables.ORDER_ID_ATTEMPTS.get(i));
				writer.newLine();
			}
			
			writer.flush();
			writer.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void writeFailedOrders() { //Create a file containing orders that failed to receive feedback
		try {
			// Overwrites any earlier file of failed orders on the user's desktop.
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/FAILED_ORDERS.txt")));
			for(String orderID : FAILED_ORDERS) {
				System.out.println("Failed Order");
				writer.write(orderID);
				writer.newLine();
			}
			
			writer.flush();
			writer.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public ArrayList<String> getAllOrders() { //Retrieve all order IDs from text file
		// ORDER_IDS is cleared but not refilled here. The caller receives the IDs in the returned
		// list.
		Variables.ORDER_IDS.clear();
		Variables.ORDER_ID_ATTEMPTS.clear();
		ArrayList<String> orderIDS = new ArrayList<>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(textFile));
			String line = null;
			
			// Stops at end of file or at the first line of 5 characters or fewer. Each line needs
			// ':' followed by an integer, e.g. "ABC-12:2" gives id "ABC-12" and attempt 2.
			while((line = reader.readLine()) != null && line.length() > 5) {
				orderIDS.add(line.substring(0, line.indexOf(":")));
				Variables.ORDER_ID_ATTEMPTS.add(Integer.valueOf(line.substring(line.indexOf(":") + 1)));
			}
			
			reader.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return orderIDS;
	}
	
	
	public String getFilePath() {
		return textFile.getAbsolutePath();
	}
	
	
	public String getMessage(int attemptNumber) { //Retrieve proper feedback message from computer
		String message = "";
		
		// Attempts are 1-based indexes into this directory listing, in name order as Windows lists it.
		File[] messages = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/FeedbackFighter/").listFiles();
		Arrays.sort(messages, Comparator.comparing(File::getName, String.CASE_INSENSITIVE_ORDER));
		
		// With 2 message files, attempt 3 is exhausted; attempts 1 and 2 read files 0 and 1.
		if(attemptNumber > messages.length) { //If all feedback has been exhausted for the order, add it to list of failed orders
			FAILED_ORDERS.add(Variables.ORDER_IDS.get(Variables.ORDER_IDS_DONE));
			Variables.ORDER_IDS_DONE++;
			return null;
		}
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(messages[attemptNumber - 1]));
			String line = null;
			while((line = reader.readLine()) != null) {
				// Lines are joined without line breaks.
				message += line;
			}
			
			reader.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return message;
	}
	
	
	public void updateAttemptNumbers() {
		ArrayList<String> allOrders = new ArrayList<>();
		
		// Surviving orders are rewritten with attempts+1, e.g. "A:1" becomes "A:2"; failed orders
		// drop out of the file.
		for(int attempt = 0; attempt < Variables.ORDER_ID_ATTEMPTS.size(); attempt++) {
			if(!FAILED_ORDERS.contains(Variables.ORDER_IDS.get(attempt))) { //If the order still has attempts, re-add it to the text flie
				System.out.println("Order has another attempt for tomorrow");
				int newAttemptNumber = Variables.ORDER_ID_ATTEMPTS.get(attempt);
				newAttemptNumber++;
				allOrders.add(Variables.ORDER_IDS.get(attempt) + ":" + newAttemptNumber);
			}
		}
		
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(textFile, false));
			
			for(int i = 0; i < allOrders.size(); i++) {
				writer.write(allOrders.get(i));
				writer.newLine();
			}
			
			writer.flush();
			writer.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(FAILED_ORDERS.size() > 0) { //Create a file of failed orders
			writeFailedOrders();
		}
	}

}
