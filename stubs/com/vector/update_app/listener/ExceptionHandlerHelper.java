// Stand-in for update_app's com.vector.update_app.listener.ExceptionHandlerHelper (update_app is
// served by no registry): holds the one ExceptionHandler that update checks report to.
package com.vector.update_app.listener;

public class ExceptionHandlerHelper {
    private static ExceptionHandler handler;

    public static void init(ExceptionHandler exceptionHandler) {
        handler = exceptionHandler;
    }

    public static void onException(Exception e) {
        if (handler != null) handler.onException(e);
    }
}
