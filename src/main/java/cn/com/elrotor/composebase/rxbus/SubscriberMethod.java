/*
 * Holds what was found for one subscriber method and turns its ThreadMode into the RxJava
 * scheduler on which that method receives events. All three fields are set once in the
 * constructor.
 */
package cn.com.elrotor.composebase.rxbus;

import java.lang.reflect.Method;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One {@link Subscribe} method of a subscriber: the method, its event type and its thread.
 */
public class SubscriberMethod {
    private final Method method;
    private final Class<?> eventType;
    private final ThreadMode threadMode;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
    }

    public Method getMethod() {
        return method;
    }

    public Class<?> getEventType() {
        return eventType;
    }

    /**
     * MAIN, the annotation's default, falls to the default branch, as any unmatched mode does.
     * NEW_THREAD starts a fresh thread for each unit of work.
     */
    public Scheduler getScheduler() {
        switch (threadMode) {
            case SINGLE: return Schedulers.single();
            case COMPUTATION: return Schedulers.computation();
            case IO: return Schedulers.io();
            case TRAMPOLINE: return Schedulers.trampoline();
            case NEW_THREAD: return Schedulers.newThread();
            default: return AndroidSchedulers.mainThread();
        }
    }
}
