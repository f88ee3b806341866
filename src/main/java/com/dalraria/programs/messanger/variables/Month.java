package com.dalraria.programs.messanger.variables;

/**
 * Months by the upper-cased three letters that Date.toString() gives, e.g. "Jan" gives JAN.
 * getMonthNumber is 1 for January to 12 for December, the month of an M/D/YYYY date in the orders
 * URL.
 */
public enum Month {
	/**
	 * valueOf("Jan".toUpperCase()) gives JAN. For example, MAR gives 3.
	 */
	JAN(1), FEB(2), MAR(3), APR(4), MAY(5), JUN(6),
	JUL(7), AUG(8), SEP(9), OCT(10), NOV(11), DEC(12);

	private final int monthNumber;

	private Month(int monthNumber) {
		this.monthNumber = monthNumber;
	}

	public int getMonthNumber() {
		return monthNumber;
	}
}
