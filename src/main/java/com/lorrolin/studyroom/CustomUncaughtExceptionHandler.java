/*
 * Wraps the previous default uncaught-exception handler. It silently swallows exceptions whose
 * class simple name is CannotDeliverBroadcastException and passes all others on.
 */
package com.lorrolin.studyroom;

public class CustomUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public CustomUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.uncaughtExceptionHandler = uncaughtExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (shouldAbsorb(e)) {
            return;
        }
        uncaughtExceptionHandler.uncaughtException(t, e);
    }

    private boolean shouldAbsorb(Throwable e) {
        // Matches on the simple name only, so a class with that name in any package is absorbed.
        // Absorbed exceptions are not logged.
        if (e.getClass().getSimpleName().equals("CannotDeliverBroadcastException")) {
            return true;
        } else return false;
    }
}
