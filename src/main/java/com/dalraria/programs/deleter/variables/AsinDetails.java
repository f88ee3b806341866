package com.dalraria.programs.deleter.variables;

import com.dalraria.variables.FileReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AsinDetails {
	private File ASINFile;
	private String filePath;
	
	public AsinDetails(){
		retrieveFileInformation();
	}
	
	/**
	 * The ASIN list comes from the first file FileReader returns for "Doctor".
	 */
	public void retrieveFileInformation(){
		ASINFile = new FileReader().getFirstFile("Doctor");
	}
	
	public ArrayList<String> getBannedASINS(){
		ArrayList<String> asins = new ArrayList<>();
		
		try {
			BufferedReader reader = new BufferedReader(new java.io.FileReader(ASINFile));
			String asin = null;
			
			while((asin = reader.readLine()) != null){
				// Only the text before the first space is kept, or the whole line when it has none;
				// a blank line is passed over, as it would search the whole inventory.
				asin = asin.contains(" ") ? asin.substring(0, asin.indexOf(" ")) : asin;
				if(!asin.isEmpty()){
					asins.add(asin);
				}
			}
			
			reader.close();
			
		} 
		
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return asins;
	}
	
	public String getFilePath(){
		return filePath;
	}
	
}
