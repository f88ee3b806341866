/*
 * Loads the PDF returned by FileReader.getFirstFile("Tracker") and keeps its text as a list of
 * lines. Names are taken as the line after each "Ship To:", and order IDs as the text after each
 * "Order ID:". Both scans read the same packingSlipText, which only ever grows, so a second
 * selectAndParse duplicates every line. getFullNames must therefore run before writeFile.
 */
package com.dalraria.programs.tracker.extracter.helper;

import com.dalraria.variables.FileReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

public class FileInformation {

	private File packingSlip;
	private ArrayList<String> packingSlipText = new ArrayList<String>();
	
	public void selectAndParse(){
		//Find file
		getPackingSlip();

		//Parse packing slip
		parsePackingSlip();
		
	}
	
	public void parsePackingSlip(){
	
		PDDocument pdDoc;
		try {
			pdDoc = PDDocument.load(packingSlip);
			
			PDFTextStripper pdfStripper = new PDFTextStripper();
			pdfStripper.setStartPage(1);
			// Keeps the stripper's own default end page, so the text runs from page 1 to the last
			// page.
			pdfStripper.setEndPage(pdfStripper.getEndPage());
				
			// Lines end with the system's separator, "\r\n" on Windows
			String[] lines = pdfStripper.getText(pdDoc).split("\r?\n");
			//Add each line of the packing slip to string ArrayList
			for (String line : lines){
				packingSlipText.add(line.replace("\u00a0", " ")); //Replace non-breaking space character
			}
			
			pdDoc.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void getPackingSlip(){
		
		FileReader reader = new FileReader();
 		packingSlip = reader.getFirstFile("Tracker");
	}
	public ArrayList<String> getFullNames(){
		
		selectAndParse(); //Parse packing slip before returning full names
		
		ArrayList<String> fullNames = new ArrayList<String>();
		
		for (int i = 0; i < packingSlipText.size(); i++){
			if (packingSlipText.get(i).contains("Ship To:")){	
				// Assumes the name is on the next line; a "Ship To:" on the final line throws
				// IndexOutOfBoundsException.
				fullNames.add(packingSlipText.get(i+1));
			}
		}
		return fullNames;
	}
	
	public void writeFile(ArrayList<String> trackingNumbers){
		System.out.println("Creating Text File");
		ArrayList<String> orderID = getOrderID();
		
		try {
			//Write results to a textfile
			File outputFile = new File("C:/Users/" +System.getProperty("user.name") + "/Desktop/TRACKING_NUMBERS.txt");
			
			// FileWriter overwrites any existing contents, so each run replaces the previous
			// results.
			if(!outputFile.exists()){outputFile.createNewFile();}
			
			BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile));
			
			for (int customer = 0; customer < trackingNumbers.size(); customer++){
				// This requires at least as many order IDs as tracking entries, in the same slip
				// order, or get throws IndexOutOfBoundsException.
				writer.write(orderID.get(customer) + ":" + trackingNumbers.get(customer));
				writer.newLine();
				writer.flush();
			}
			writer.close();
			System.out.println("File Created");
		} catch (IOException e) {e.printStackTrace();}

	}

	private ArrayList<String> getOrderID(){
		
		ArrayList<String> orderID = new ArrayList<String>();
		
		for (int i = 0; i < packingSlipText.size(); i++){
			if (packingSlipText.get(i).contains("Order ID:")){	
				// Drops the 10 characters of "Order ID: ", so "Order ID: 111-222" becomes
				// "111-222"; this assumes the label starts the line.
				orderID.add(packingSlipText.get(i).substring(10));
			}
		}
		for (String s : orderID){
			System.out.println(s);
		}
		
		return orderID;
	}

}
