/*
 * Base for page-driven steps: activate checks the page state, and execute acts on it.
 */
package com.dalraria.programs.feedbackfighter.tasks;

public abstract class Task {
	
	public abstract boolean activate();
	
	public abstract void execute();

}
