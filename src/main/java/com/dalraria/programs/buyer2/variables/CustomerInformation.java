/*
 * Reads a packing slip PDF into text lines once, at construction. getCustomerInfo then scans those
 * lines and appends to the shared lists in Constants. Each "Ship To:" block adds a name, street,
 * second address line, city, state and zip. Each "Quantity" and "ASIN:" line adds a quantity or an
 * ASIN. An extra "Total:" line repeats the last recipient so that every list stays aligned by
 * index.
 */
package com.dalraria.programs.buyer2.variables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

public class CustomerInformation {
	private File packingSlip;
	private ArrayList<String> packingSlipText;
	
	public CustomerInformation(File packingSlip){
		packingSlipText = new ArrayList<>();
		this.packingSlip = packingSlip;
		
		// The text is loaded here, so getCustomerInfo can be called as soon as the object exists.
		readPDF();
	}
	
	/**
	 * An IOException is printed and leaves packingSlipText empty, so getCustomerInfo then adds
	 * nothing.
	 */
	public void readPDF(){
		try {
			PDDocument pdDoc = PDDocument.load(packingSlip);
			PDFTextStripper pdfStripper = new PDFTextStripper();
			
			// Lines end with the system's separator, "\r\n" on Windows
			for(String line : pdfStripper.getText(pdDoc).split("\r?\n")){
				// Non-breaking spaces become plain ones, so the later indexOf(" ") and replace("
				// ", "") calls match them.
				packingSlipText.add(line.replace("\u00a0", " "));
			}
			
			pdDoc.close();
		} 
		
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//Parses the packing slip lines into the shared customer and order lists
	public void getCustomerInfo(){

		for(int i = 0; i < packingSlipText.size(); i++){
			
			if(packingSlipText.get(i).contains("Ship To:")){
				
				// The name is expected on the line after "Ship To:" and the street on the one
				// after that.
				Constants.FULL_NAMES.add(packingSlipText.get(i + 1));
				
				String address = null;
				
				address = packingSlipText.get(i + 2);
				
				if(!address.contains("APT")){
					Constants.ADDRESSES.add(address);
				}
				
				else{
					// For example, "12 MAIN ST APT 4" stores "12 MAIN ST " (with a trailing space)
					// here and "APT 4" as the second line.
					Constants.ADDRESSES.add(address.substring(0, address.indexOf("APT")));
				}
				
				address = packingSlipText.get(i + 2);
				
				if(!address.contains("APT")){
					
					// A comma on line i + 3 means that line is already the city line, so there is
					// no second address line.
					if(packingSlipText.get(i + 3).contains(",")){
						Constants.ADDRESSES2.add("");
					}
					
					else{
						Constants.ADDRESSES2.add(packingSlipText.get(i + 3));
					}
					
				}
				
				else{
					Constants.ADDRESSES2.add(address.substring(address.indexOf("APT")));
				}
				
				String location = null;
				
				// For "Springfield, IL 62704" this gives city "Springfield", state "IL" (from two
				// past the comma up to the last space) and zip "62704".
				if(packingSlipText.get(i + 3).contains(",")){
					location = packingSlipText.get(i + 3);
				}
				
				else{
					location = packingSlipText.get(i + 4);
				}
				Constants.CITIES.add(location.substring(0, location.indexOf(",")));
				Constants.STATES.add(location.substring(location.indexOf(",") + 2, location.lastIndexOf(" ")));
				Constants.ZIPS.add(location.substring(location.lastIndexOf(" ") + 1));
						
								
			}
			
			else if(packingSlipText.get(i).contains("Quantity")){
				
				String number = packingSlipText.get(i + 1);
				// The quantity is the text before the first space, so "2 Widget" gives 2.
				number = number.substring(0, number.indexOf(" "));
				Constants.QUANTITIES.add(Integer.valueOf(number));
	
			}

			else if(packingSlipText.get(i).contains("ASIN:")){
					
				String asinLine = packingSlipText.get(i);
				
				if(asinLine.contains("Total:")){
					// Text after "ASIN:" is cut at "Total:" when both share a line. Spaces are
					// stripped next.
					asinLine = asinLine.substring(packingSlipText.get(i).indexOf("ASIN:") + 5, asinLine.indexOf("Total:"));
				}
				
				else{
					asinLine = asinLine.substring(packingSlipText.get(i).indexOf("ASIN:") + 5);
				}
				
				asinLine = asinLine.replace(" ", "");
				
				Constants.ASINS.add(asinLine);
			}
			
			else if(packingSlipText.get(i).contains("Total:")){
				
				// A total not followed by "ORDER TOTAL:" marks another item for the same
				// recipient. Copying the last entries keeps all eight lists the same length.
				if(!packingSlipText.get(i + 1).contains("ORDER TOTAL:")){
					Constants.FULL_NAMES.add(Constants.FULL_NAMES.get(Constants.FULL_NAMES.size() - 1));
					Constants.ADDRESSES.add(Constants.ADDRESSES.get(Constants.ADDRESSES.size() - 1));
					Constants.ADDRESSES2.add(Constants.ADDRESSES2.get(Constants.ADDRESSES2.size() - 1));
					Constants.CITIES.add(Constants.CITIES.get(Constants.CITIES.size() - 1));
					Constants.STATES.add(Constants.STATES.get(Constants.STATES.size() - 1));
					Constants.ZIPS.add(Constants.ZIPS.get(Constants.ZIPS.size() - 1));
					Constants.QUANTITIES.add(Integer.valueOf(packingSlipText.get(i + 1).substring(0,  packingSlipText.get(i + 1).indexOf(" "))));
				}
				
			}
			
			
		}
	}
}
