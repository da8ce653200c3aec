/*
 * Keeps string values in a process-wide thread-safe map, each stamped with its put time and
 * time-to-live. get returns a value only while it is fresh and deletes stale entries when they are
 * read.
 */
package deviceid.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExpiringCache {

    public static final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public static class Entry {
        public String value;
        public long ttlMillis;
        public long timestamp;
    }

    public static void put(String key, String value, long ttl) {
        if (key == null) {
            return;
        }
        if (value == null) {
            // A null value is stored as an empty string, so get returns "" rather than null while
            // that entry is fresh.
            value = "";
        }
        // A ttl of 0 falls back to 24 hours; a negative ttl stores an entry that get never
        // returns.
        if (ttl == 0) {
            ttl = 24 * 60 * 60 * 1000; // 默认 24 小时有效期
        }
        // An existing entry is overwritten in place, so putting the same key again restarts its
        // lifetime.
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry();
        }
        entry.value = value;
        entry.ttlMillis = ttl;
        entry.timestamp = System.currentTimeMillis();
        entries.put(key, entry);
    }


    public static void put(String key, String value) {
        put(key, value, 24 * 60 * 60 * 1000);
    }

    public static String get(String key) {
        if (key == null || entries == null) {
            return null;
        }
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (isFresh(entry.timestamp, entry.ttlMillis) && entry.value != null) {
            return entry.value;
        }
        entries.remove(key);
        return null;
    }

    public static boolean isFresh(long putTime, long ttlMillis) {
        // Example: a value put at 1000 ms with a ttl of 500 is fresh through 1499 ms and stale
        // from 1500 ms.
        return System.currentTimeMillis() - putTime < ttlMillis;
    }
}
