/*
 * Base for each loop step: each pass calls activate, and calls execute only when activate returns
 * true.
 */
package com.dalraria.programs.scraper.task;

import com.dalraria.programs.scraper.variables.Helper;

public abstract class Task {

	protected final Helper helper = new Helper();
	
	public abstract boolean activate();
	public abstract void execute();
	
}
