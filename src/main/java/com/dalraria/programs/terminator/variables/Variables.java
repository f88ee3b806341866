/*
 * Holds six static, initially empty string lists that any class can read, append to or reassign,
 * since none of them is final.
 */
package com.dalraria.programs.terminator.variables;

import java.util.ArrayList;

public class Variables {

	/**
	 * These lists are not synchronized, so they are only consistent when a single thread uses
	 * them.
	 */
	public static ArrayList<String> ORDERS = new ArrayList<String>();
	public static ArrayList<String> CANCELLED_ORDERS = new ArrayList<String>();
	public static ArrayList<String> SHIPPED_ORDERS = new ArrayList<String>();
	public static ArrayList<String> ORDER_ERRORS = new ArrayList<String>();
	public static ArrayList<String> ADDRESS_CHANGE_ORDERS = new ArrayList<String>();
	public static ArrayList<String> ADDRESS_CHANGE_ORDERS_REPURCHASE = new ArrayList<String>();
}
