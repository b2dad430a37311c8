/*
 * Delivers posted events to methods of registered objects. register asks SubscriberMethodFinder
 * for the object's methods and subscribes each one to the processor, filtered by its event type
 * and observed on its scheduler. Each method is invoked by reflection through a weak reference.
 * The resulting disposables live in a static map keyed by getKey, and unregister disposes and
 * removes them, so delivery continues until unregister is called.
 */
package cn.com.elrotor.composebase.rxbus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RxBus {
    public final String tag = "RxBus";
    public final FlowableProcessor<Object> processor;
    public static volatile RxBus instance;
    public final SubscriberMethodFinder subscriberMethodFinder;

    public RxBus() {
        processor = PublishProcessor.create()
                .toSerialized();
        subscriberMethodFinder = new SubscriberMethodFinder();
    }

    public static RxBus getDefault() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        // A PublishProcessor keeps no events, so anything posted while nothing is subscribed is
        // dropped.
        if (processor.hasSubscribers()) {
            processor.onNext(event);
        }
    }

    public void register(Object subscriber) {
        // Clearing first means that registering the same object twice does not deliver each event
        // twice.
        unregister(subscriber);
        
        Class<?> subClass = subscriber.getClass();
        List<SubscriberMethod> subscriberMethods = subscriberMethodFinder.findSubscriberMethods(subClass);

        if (subscriberMethods != null) {
            for (SubscriberMethod subscriberMethod : subscriberMethods) {
                // 开始订阅
                subscribe(subscriber, subscriberMethod);
            }
        }
    }
    public void unregister(Object subscriber) {
        // 从缓存取出订阅者所有的缓存事件订阅 逐个解绑
        Map<Class<?>, Disposable> disposables = disposablesByKey.get(getKey(subscriber));
        if (disposables == null) {
            return;
        }
        for (Class<?> clazz : disposables.keySet()) {
            Disposable disposable = disposables.get(clazz);
            disposable.dispose();// 解绑
        }
        // 最后从缓存中删除
        disposablesByKey.remove(getKey(subscriber));
    }
    /**
     * 取对象toString()中"@"之后第一个","之前的部分作为缓存键
     */
    public String getKey(Object object) {
        if(object == null) return null;
        String str = object.toString();
        // Example: for "A@12,z" the "@" is at index 1 and the comma at 3 within "@12,z", so the
        // key is substring(0, 4) = "A@12". Without "@", the whole toString is the key, so objects
        // with equal strings share one entry.
        if (str.contains("@")) {
            String subStr = str.substring(str.indexOf("@"));
            if(subStr.contains(",")) {
                int index = str.indexOf("@");
                str = str.substring(0, subStr.indexOf(",") + index);
            }
        }
        return str;
    }
    /**
     * Static, so keys are shared by every RxBus instance, not just the default one.
     */
    public static Map<String, Map<Class<?>, Disposable>> disposablesByKey = new HashMap<>();// 存储订阅者对应的事件

    /**
     * 所有订阅事件汇总
     *
     * @param subscriber 订阅者
     */
    public final void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        // Holding the subscriber weakly lets it be collected while still subscribed; delivery then
        // stops silently in invokeMethod.
        WeakReference<Object> weakReference = new WeakReference<>(subscriber);
        Class<?> eventType = subscriberMethod.getEventType();
        // ofType passes events that are instances of the event type, so a subclass event also
        // reaches a method declared for its superclass.
        Disposable disposable = processor.ofType(eventType)
                .observeOn(subscriberMethod.getScheduler())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        invokeMethod(weakReference, subscriberMethod, o);
                    }
                });
        // 按照订阅者分别存储所订阅的事件 以便于取消订阅
        Map<Class<?>, Disposable> map = disposablesByKey.get(getKey(subscriber));
        if (map == null) {
            map = new HashMap<>();
            disposablesByKey.put(getKey(subscriber), map);
        }
        // One disposable is stored per event type. A second method for the same type is combined
        // with the existing entry.
        Disposable previous = map.get(eventType);
        if (previous != null) {
            disposable = new CompositeDisposable(previous, disposable);
        }
        map.put(eventType, disposable);
    }

    /**
     * 通过反射调用方法
     */
    public final void invokeMethod(Object object, SubscriberMethod method, Object argument) {
        try {
            if (object instanceof WeakReference) {
                WeakReference<?> target = (WeakReference<?>) object;
                // A cleared reference means the subscriber is gone; the event is skipped without
                // disposing the subscription.
                if (target.get() != null) {
                    method.getMethod().invoke(target.get(), argument);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
