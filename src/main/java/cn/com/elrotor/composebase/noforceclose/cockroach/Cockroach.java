package cn.com.elrotor.composebase.noforceclose.cockroach;

import android.app.Application;
import android.os.Looper;

/**
 * Crash guard: exceptions that no code caught go to the app's {@link ExceptionHandler} instead
 * of closing the app.
 */
public final class Cockroach {
    private static ExceptionHandler sExceptionHandler;
    private static boolean sInstalled;

    private Cockroach() {
    }

    public static synchronized void install(Application application, ExceptionHandler exceptionHandler) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sExceptionHandler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (thread == Looper.getMainLooper().getThread()) {
                sExceptionHandler.onBandageExceptionHappened(throwable);
                // The main looper ended with this exception: this thread loops again, so the app goes on.
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        sExceptionHandler.onBandageExceptionHappened(e);
                    }
                }
            } else {
                sExceptionHandler.onUncaughtExceptionHappened(thread, throwable);
            }
        });
        sExceptionHandler.onEnterSafeMode();
    }
}
