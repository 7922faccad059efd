/*
 * Swaps the JVM-wide default uncaught-exception handler for one that forwards every uncaught
 * throwable to a caller's ExceptionHandler, saving the old default so uninstall can restore it.
 */
package com.jalretor.akte.cockroach;

/**
 * 崩溃拦截：install 之后，没接住的异常都交给 ExceptionHandler；uninstall 恢复原来的默认异常处理。
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static Thread.UncaughtExceptionHandler sUncaughtExceptionHandler;
    private static boolean sInstalled = false;

    private Cockroach() {
    }

    /**
     * The sInstalled check makes repeat calls no-ops, so the first handler stays until uninstall;
     * synchronized keeps install and uninstall from interleaving.
     */
    public static synchronized void install(final ExceptionHandler exceptionHandler) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Only the supplied handler runs; the saved previous default is not chained.
                exceptionHandler.handlerException(t, e);
            }
        });
    }

    public static synchronized void uninstall() {
        if (!sInstalled) {
            return;
        }
        sInstalled = false;
        Thread.setDefaultUncaughtExceptionHandler(sUncaughtExceptionHandler);
    }
}
