package cn.com.elrotor.composebase.noforceclose.cockroach;

/**
 * What the app does with an exception that Cockroach caught instead of letting the app close.
 */
public abstract class ExceptionHandler {
    /** An exception on a thread other than the main one. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** An exception on the main thread, caught so that the app goes on. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** The guard is in place. */
    protected abstract void onEnterSafeMode();

    /** An exception while an activity was starting: its window may stay black. */
    protected void onMayBeBlackScreen(Throwable e) {
    }
}
