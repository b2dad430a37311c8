/*
 * Six thread choices, named after RxJava scheduler kinds plus the main thread.
 */
package cn.com.elrotor.composebase.rxbus;

public enum ThreadMode {
    SINGLE,
    COMPUTATION,
    IO,
    TRAMPOLINE,
    NEW_THREAD,
    MAIN;
}
