package helper;

import java.util.HashMap;
import java.util.Map;

/**
 * A new mutable map that starts with one entry (the request parameters that callers add to).
 */
public final class OneEntryMaps {
    private OneEntryMaps() {
    }

    public static <K, V> Map<K, V> of(K key, V value) {
        Map<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
