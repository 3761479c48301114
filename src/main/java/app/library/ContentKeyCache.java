/*
 * Maps content ids to generated keys of the form "cw-N", kept in static fields shared across the
 * process. keyFor lower-cases the id, returns a key already cached for it, and otherwise numbers a
 * new key from a shared counter. Entries are never removed here, so an id keeps its key for as
 * long as the process runs.
 */
package app.library;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ContentKeyCache {

    public static final ContentKeyCache INSTANCE;
    public static final ConcurrentHashMap keyCache;
    public static final AtomicInteger counter;

    static {
        ContentKeyCache contentkeycache = new ContentKeyCache();
        INSTANCE = contentkeycache;
        keyCache = new ConcurrentHashMap();
        counter = new AtomicInteger();
    }

    // Returns a stable "cw-N" key per content id, compared case-insensitively.
    public static String keyFor(String s) {
        // Locale.ROOT keeps the lower-casing the same on every device locale, so "ABC" and "abc"
        // share one key.
        s = s.toLowerCase(Locale.ROOT);
        ConcurrentHashMap concurrenthashmap = keyCache;
        String obj = (String)concurrenthashmap.get(s);
        if (obj != null)
            return obj;
        else {
            // The counter starts at 0, so the first key handed out is "cw-1".
            obj = (new StringBuilder()).append("cw-").append(counter.incrementAndGet()).toString();
            // If another thread stored a key for the same id first, putIfAbsent returns that key
            // and it wins, so the counter value used here is dropped and the numbers can have
            // gaps.
            String s1 = (String)concurrenthashmap.putIfAbsent(s, obj);
            return s1 != null ? s1 : obj;
        }
    }
}
