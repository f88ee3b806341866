package com.dalraria.programs.listervariations.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class FileInformation {
	
	//Gets all colors
	public static ArrayList<String> getAllColors(){
		ArrayList<String> allColors = new ArrayList<String>();
		String parent = Variables.IMAGE_DIRECTORIES; //gets parent path				
		// Folders pair with ALL_ASINS, and images give colours, in name order as Windows lists
		// them; listFiles returns null if the path is not a directory.
		File[] files = new File(parent).listFiles(); //all files (asins)		
		Arrays.sort(files);
		File[] images = files[Variables.LISTINGS_COMPLETED].listFiles();
		Arrays.sort(images);
		//adding all the colors to the arraylist
		for(File imageFile : images){ //go through all files under the current asin directory		
			String fileName = imageFile.getName();
			// Keeps the name up to the first dot, e.g. "navy.blue.png" gives "navy"; a name with
			// no dot throws StringIndexOutOfBoundsException.
			allColors.add(imageFile.getName().substring(0, fileName.indexOf(".")));
		}
		return allColors;
	}
	
	//gets number of asin images
	public static int getASINImageCount(int asinIndex){
		String parent = Variables.IMAGE_DIRECTORIES; //gets parent path
		File[] files = new File(parent).listFiles(); //all files (asins)
		// asinIndex counts into the folders in name order, as ALL_ASINS does.
		Arrays.sort(files);
		return files[asinIndex].listFiles().length;		
	}
	
	//gets variable information
	public ArrayList<String> getData(File file){
		ArrayList<String> elements = new ArrayList<String>();
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String element = null;
			
			while((element = reader.readLine()) != null){
				elements.add(element);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return elements;
	}
	
	//Creates file structure for images
	public void createImageFolders(){
		//Location Of Folders
		File imageFolder = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Images"); //Creating the folder to house all images.
		// Subfolders are made only when Images is new; an existing folder is left untouched.
		if(!imageFolder.exists()){
			imageFolder.mkdir();
			//all ASIN's the program has to complete
			for(int i = 0;i < Variables.ALL_ASINS.size();i++){
				String currentFolderNumber = null;
				// Pads to two digits so folders sort in ASIN order, e.g. "03 X" before "12 Y";
				// index 100 and up gets three digits.
				if(i < 10)
					currentFolderNumber = "0" + String.valueOf(i);
				else currentFolderNumber = String.valueOf(i);
				
				File folder = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Images/" + currentFolderNumber + " " + Variables.ALL_ASINS.get(i)); //creating ASIN folder
				folder.mkdir();
			}
		} else return;
	}
}
