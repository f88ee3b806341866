/*
 * Contract for one page step: activate() checks the current page, and execute() acts on it.
 */
package com.dalraria.programs.listersr.tasks;

public abstract class Task {
	
	public abstract boolean activate();
	
	public abstract void execute();

}
