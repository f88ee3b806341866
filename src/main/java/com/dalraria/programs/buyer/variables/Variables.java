/*
 * Mutable progress flags and counters shared by the tasks for the customer currently being
 * processed.
 */
package com.dalraria.programs.buyer.variables;

public class Variables {
    public static boolean offerFound = false;
    public static int customersCompleted = 0;
    public static int quantityCompleted = 0;
    public static int failedCarts = -1;
    public static boolean addressFilled = false;
}
