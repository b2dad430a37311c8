/*
 * Holds a single static method, noOp, which takes nothing and does nothing.
 */
package app.util;

public final class NoOpHooks {

    public static void noOp() {}
}
