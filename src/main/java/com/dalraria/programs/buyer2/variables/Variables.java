/*
 * Counters and flags shared by the buying run. failedCarts starts at -1, not 0.
 */
package com.dalraria.programs.buyer2.variables;

public class Variables {
		public static boolean offerFound = false;
		public static int customersCompleted = 0;
		public static int quantityCompleted = 0;
		public static int failedCarts = -1;
		public static boolean addressFilled = false;
		
}
