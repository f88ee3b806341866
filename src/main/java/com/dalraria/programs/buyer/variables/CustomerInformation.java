/*
 * Turns a packing-slip PDF into order records: the constructor extracts the text line by line, and
 * getCustomerInfo scans those lines and appends to the parallel lists in Constants. A "Ship To:"
 * block adds the name and address fields, a "Quantity" line adds the next line's leading number,
 * and an "ASIN:" line adds the code. A "Total:" line not followed by "ORDER TOTAL:" repeats the
 * previous address with a new quantity. Calling getCustomerInfo twice appends every record again.
 */
package com.dalraria.programs.buyer.variables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

public class CustomerInformation {
    private File packingSlip;
    /**
     * Extracted lines in page order; filled once by readPDF and read by position in
     * getCustomerInfo.
     */
    private ArrayList<String> packingSlipText = new ArrayList<>();


    public CustomerInformation(File packingSlip) {
        this.packingSlip = packingSlip;
        readPDF();
    }

    /**
     * On an IOException the trace is printed and no lines are added, so getCustomerInfo then adds
     * nothing.
     */
    public void readPDF(){
        try {
            PDDocument pdDoc = PDDocument.load(packingSlip);
            PDFTextStripper pdfStripper = new PDFTextStripper();
            // Lines end with the system's separator, "\r\n" on Windows
            for (String line: pdfStripper.getText(pdDoc).split("\r?\n")){
                // Non-breaking spaces become plain spaces so the later indexOf(" ") and contains
                // checks match.
                packingSlipText.add(line.replace("\u00A0", " "));
            }
            pdDoc.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void getCustomerInfo(){
        // Reads up to four lines past a marker, so a marker too near the end throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < packingSlipText.size(); i++){
            if (packingSlipText.get(i).contains("Ship To:")){
                Constants.FULL_NAMES.add(packingSlipText.get(i + 1));
                String address = packingSlipText.get(i + 2);

                // An "APT" in the street line splits it: "12 Oak St APT 4" gives "12 Oak St "
                // here, trailing space kept, and "APT 4" as the second line.
                if (!address.contains("APT")){
                    Constants.ADDRESSES.add(address);
                }
                else{
                    Constants.ADDRESSES.add(address.substring(0, address.indexOf("APT")));
                }
                String address2 = packingSlipText.get(i + 2);
                if (!address2.contains("APT")){
                    // Without APT, the line after the street is either the "City, ST ZIP" line,
                    // giving an empty second line, or a separate second address line.
                    if (packingSlipText.get(i + 3).contains(",")){
                        Constants.ADDRESSES2.add("");
                    }
                    else{
                        Constants.ADDRESSES2.add(packingSlipText.get(i + 3));
                    }
                }
                else{
                    Constants.ADDRESSES2.add(address2.substring(address2.indexOf("APT")));
                }

                String location;
                // The location is the third line after the marker, or the fourth when a second
                // address line sits between.
                if(packingSlipText.get(i + 3).contains(",")){
                    location = packingSlipText.get(i + 3);
                }
                else{
                    location = packingSlipText.get(i + 4);
                }
                // Example: "Austin, TX 78701" gives city "Austin", state from two past the comma
                // to the last space, "TX", and zip "78701"; a line without a comma throws.
                Constants.CITIES.add(location.substring(0, location.indexOf(",")));
                Constants.STATES.add(location.substring(location.indexOf(",") + 2, location.lastIndexOf(" ")));
                Constants.ZIPS.add(location.substring(location.lastIndexOf(" ") + 1));
            } else if (packingSlipText.get(i).contains("Quantity")){
                String number = packingSlipText.get(i + 1);
                // The count is the text before the first space, so "3 units" gives 3; a line with
                // no space or a non-number start throws.
                number = number.substring(0, number.indexOf(" "));
                Constants.QUANTITIES.add(Integer.valueOf(number));
            } else if (packingSlipText.get(i).contains("ASIN:")){
                String asinLine = packingSlipText.get(i);
                // When the total shares the line the code stops before "Total:", and spaces are
                // then stripped, so "ASIN: B0X1 Total: 5" yields "B0X1".
                if (asinLine.contains("Total:")){
                    asinLine = asinLine.substring(packingSlipText.get(i).indexOf("ASIN:") + 5, asinLine.indexOf("Total:"));
                }
                else {
                    asinLine = asinLine.substring(packingSlipText.get(i).indexOf("ASIN:") + 5);
                }
                asinLine = asinLine.replace(" ", "");
                Constants.ASINS.add(asinLine);
            } else if (packingSlipText.get(i).contains("Total:") && !packingSlipText.get(i + 1).contains("ORDER TOTAL:")){
                // another item for the same customer: repeat the last shipping details
                Constants.FULL_NAMES.add(Constants.FULL_NAMES.get(Constants.FULL_NAMES.size() - 1));
                Constants.ADDRESSES.add(Constants.ADDRESSES.get(Constants.ADDRESSES.size() - 1));
                Constants.ADDRESSES2.add(Constants.ADDRESSES2.get(Constants.ADDRESSES2.size() - 1));
                Constants.CITIES.add(Constants.CITIES.get(Constants.CITIES.size() - 1));
                Constants.STATES.add(Constants.STATES.get(Constants.STATES.size() - 1));
                Constants.ZIPS.add(Constants.ZIPS.get(Constants.ZIPS.size() - 1));
                // The new row's quantity is the leading number on the line after "Total:"; an
                // earlier "Ship To:" block is needed, or the get(size() - 1) calls above throw.
                Constants.QUANTITIES.add(Integer.valueOf(packingSlipText.get(i + 1).substring(0, packingSlipText.get(i + 1).indexOf(" "))));
            }
        }
    }
}
