/*
 * Collects, by reflection, the one-parameter methods annotated with Subscribe that are declared on
 * a class and on each of its superclasses below Object. Each one is made accessible and paired
 * with its event type and thread mode.
 */
package cn.com.elrotor.composebase.rxbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the {@link Subscribe} methods of a class and of its superclasses.
 */
public class SubscriberMethodFinder {
    public List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> methods = new ArrayList<>();
        for (Class<?> c = subscriberClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // Annotated methods with any other parameter count are skipped rather than
                // rejected.
                if (subscribe != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(new SubscriberMethod(method, method.getParameterTypes()[0], subscribe.threadMode()));
                }
            }
        }
        return methods;
    }
}
