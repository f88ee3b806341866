package com.dalraria.programs.terminator.variables;

/**
 * Months by the upper-cased English name that Returns reads off the returns page, e.g.
 * "Label: March 5, 2015" gives MARCH. getMonthNumber is 1 for January to 12 for December, as
 * LocalDate.of expects.
 */
public enum Month {
	/**
	 * valueOf("MARCH") gives MARCH, number 3. Any other spelling throws IllegalArgumentException.
	 */
	JANUARY(1), FEBRUARY(2), MARCH(3), APRIL(4), MAY(5), JUNE(6),
	JULY(7), AUGUST(8), SEPTEMBER(9), OCTOBER(10), NOVEMBER(11), DECEMBER(12);

	private final int monthNumber;

	private Month(int monthNumber) {
		this.monthNumber = monthNumber;
	}

	public int getMonthNumber() {
		return monthNumber;
	}
}
