package com.dalraria.programs.messanger.variables;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class MonthTest {

	// Messanger cuts the month out of Date.toString() and puts its number in an M/D/YYYY date.
	@Test
	public void dateStringMonthGivesOneBasedNumber() {
		Calendar cal = Calendar.getInstance();
		for (int m = 0; m < 12; m++) {
			cal.set(2015, m, 5);
			String month = (cal.getTime() + "").substring(4, 7);
			assertEquals(m + 1, Month.valueOf(month.toUpperCase()).getMonthNumber());
		}
	}
}
