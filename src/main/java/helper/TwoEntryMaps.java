package helper;

import java.util.Map;

/**
 * A new mutable map that starts with two entries (the request parameters that callers add to).
 */
public final class TwoEntryMaps {
    private TwoEntryMaps() {
    }

    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2) {
        Map<K, V> map = OneEntryMaps.of(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
