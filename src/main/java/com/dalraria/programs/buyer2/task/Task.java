/*
 * Base for the polled steps: activate tests the current page, and execute runs only when it
 * returns true.
 */
package com.dalraria.programs.buyer2.task;

public abstract class Task {
    public abstract boolean activate();

    public abstract void execute();
}
