package com.dalraria.programs.terminator.variables;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MonthTest {

	// Returns reads full English month names off the page and hands the number to LocalDate.of.
	@Test
	public void fullNameGivesOneBasedNumber() {
		for (java.time.Month month : java.time.Month.values()) {
			assertEquals(month.getValue(), Month.valueOf(month.name()).getMonthNumber());
		}
		assertEquals(9, Month.valueOf("September".toUpperCase()).getMonthNumber());
	}
}
