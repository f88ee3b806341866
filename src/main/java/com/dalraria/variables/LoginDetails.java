package com.dalraria.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

/**
 * The one account used on www.amazon.com and on Seller Central.
 */
public class LoginDetails {
	public static String EMAIL;
	public static String PASSWORD;

	// Line 1 of the login file is the email, line 2 the password
	public void assinLoginDetails(File loginFile) {
		try {
			BufferedReader reader = new BufferedReader(new java.io.FileReader(loginFile));

			// A file with one line leaves PASSWORD null. A file that cannot be opened leaves both
			// fields as they were.
			EMAIL = reader.readLine();
			PASSWORD = reader.readLine();

			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
