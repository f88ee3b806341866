package com.dalraria.programs.feedbackfighter.variables;

import java.util.ArrayList;

/**
 * Shared run state: parallel lists of order IDs and attempt counts, plus the index of the current
 * order.
 */
public class Variables {

	public static ArrayList<String> ORDER_IDS = new ArrayList<>();
	public static ArrayList<Integer> ORDER_ID_ATTEMPTS = new ArrayList<>();
	public static int ORDER_IDS_DONE = 0;
}
