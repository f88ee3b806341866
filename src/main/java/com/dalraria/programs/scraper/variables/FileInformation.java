package com.dalraria.programs.scraper.variables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the product URL's from the URL file and writes the scraped product ASIN's to a file.
 *
 */
public class FileInformation {

    /**
     * Returns one entry per line of URL_FILE, in file order, including blank lines. On a read
     * error the trace is printed and the lines read so far are returned.
     */
    public ArrayList<String> getURLS() {
        ArrayList<String> urls = new ArrayList<>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(Variables.URL_FILE));
            String line = null;
            while ((line = br.readLine()) != null) {
                urls.add(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return urls;
    }

    public void writeASINS() {
        System.out.println("Creating ASIN File...");
        try {
            // FileWriter without append replaces any earlier SCRAPED_ASINS.txt on the Desktop. The
            // browser is closed afterwards, and every failure is printed.
            File output = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/" + "SCRAPED_ASINS.txt");
            if (!output.exists()) {
                output.createNewFile();
            }
            BufferedWriter bw = new BufferedWriter(new FileWriter(output));
            for (String asin : Variables.ALL_ASINS) {
                bw.write(asin);
                bw.newLine();
                bw.flush();
            }
            bw.close();
            Constants.DRIVER.close();
            Constants.DRIVER.quit();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void writeInventoryASINS() {
        System.out.println("Creating ASIN File...");
        try {
            File output = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/" + "SCRAPED_ASINS.txt");
            if (!output.exists()) {
                output.createNewFile();
            }
            BufferedWriter bw = new BufferedWriter(new FileWriter(output));
            for (int i = 0; i < Variables.ALL_ASINS.size(); i++) {
                // ALL_STATUS is read at the same index as ALL_ASINS, so both lists must stay in the
                // same order. ASINs whose status mentions Variations are left out; one without a
                // status is written.
                if (Variables.ALL_STATUS.size() <= i || !Variables.ALL_STATUS.get(i).contains("Variations")) {
                    bw.write(Variables.ALL_ASINS.get(i));
                    bw.newLine();
                    bw.flush();
                }
            }
            bw.close();
            Constants.DRIVER.close();
            Constants.DRIVER.quit();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
