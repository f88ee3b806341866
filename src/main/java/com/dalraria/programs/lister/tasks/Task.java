/*
 * Base for a page-driven step: activate reports whether the current page fits, and execute then
 * acts on it.
 */
package com.dalraria.programs.lister.tasks;

public abstract class Task {
	public abstract boolean activate();
	public abstract void execute();
}
