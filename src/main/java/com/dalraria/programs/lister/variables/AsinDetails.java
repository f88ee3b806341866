package com.dalraria.programs.lister.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class AsinDetails {

	//reads every line of the given file as an ASIN and returns them
	public ArrayList<String> getASINS(File ASINFile){
		// Every line, blank ones included, becomes an entry.
		ArrayList<String> asins = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(ASINFile));
			String asin = null;
			while((asin = reader.readLine()) != null) {
				asins.add(asin);
			}
			reader.close();
		} catch (IOException e) {
			// On a read error, the ASINS read so far are still returned.
			e.printStackTrace();
		}
		return asins;
	}
	
	//takes in a file with a list of ASINS with the tag "Red" and returns the ASINS up to the first blank line
	public ArrayList<String> getBannedASINS(File ASINFile){
		ArrayList<String> asins = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(ASINFile));
			String asin = null;
			while((asin = reader.readLine()) != null) {
				if(asin.isEmpty()) {
					System.out.println("breakk");
					break;
				}
				// Keeps only the text before the first space, so "ABC notes" gives "ABC".
				int space = asin.indexOf(" ");
				if(space >= 0)
					asin = asin.substring(0,space);
				asins.add(asin);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return asins;
	}
}
