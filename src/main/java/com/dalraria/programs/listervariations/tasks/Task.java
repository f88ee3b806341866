/*
 * Step in the polling loop: execute runs only after activate reports a matching page.
 */
package com.dalraria.programs.listervariations.tasks;

public abstract class Task {

	public abstract boolean activate();
	
	public abstract void execute();
	
}
