// Stand-in for update_app's com.vector.update_app.listener.ExceptionHandler (update_app is served
// by no registry): hears the exceptions of an update check.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
