/*
 * One step of the buyer loop, whose execute runs only after activate returns true.
 */
package com.dalraria.programs.buyer.task;

public abstract class Task {

	
	public abstract boolean activate();
	
	public abstract void execute(); 
	
}
