package com.dalraria.programs.messanger.tasks;

/*
 * Every task needs to extend this class for the sake of uniformity. This
 * class makes every task have an activate an execute method, the two 
 * methods every task will use.
 */

public abstract class Task {
	
	//Decides whether the task should execute
	public abstract boolean activate();
	
	//Performs the task
	public abstract void execute();
}
