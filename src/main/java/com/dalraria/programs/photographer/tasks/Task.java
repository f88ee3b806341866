/*
 * A unit of browser work: activate tests whether the page is ready for it, and execute performs
 * it.
 */
package com.dalraria.programs.photographer.tasks;

public abstract class Task {
	
	public abstract boolean activate();
	
	public abstract void execute();

}
