/*
 * A task with no context whose execute does nothing.
 */
package com.cylevio.core.abtest.task;

class DefaultTask extends TaskAbs {
    @Override
    public void execute() {

    }

    protected DefaultTask() {
        super(null);
    }
}
