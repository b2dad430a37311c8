package cn.com.elrotor.composebase.autoservice;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds a module's implementation of a service interface through ServiceLoader (registered with
 * AutoService).
 */
public final class VocServiceLoader {
    private VocServiceLoader() {
    }

    /**
     * The first registered implementation of the interface, or null when none is registered.
     */
    public static <S> S load(Class<S> service) {
        Iterator<S> iterator = ServiceLoader.load(service, service.getClassLoader()).iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }
}
