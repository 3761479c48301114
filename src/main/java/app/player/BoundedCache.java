/*
 * A LinkedHashMap with a size cap whose key type and limit are set by the constructor that ran:
 * the no-argument one chooses io.sentry.Breadcrumb keys and 32 entries, and the three-argument one
 * chooses String keys and 64 entries. Each lookup or removal override checks the key's type first
 * and treats a mismatched key as absent. removeEldestEntry enforces the cap after insertions.
 */
package app.player;

import java.util.LinkedHashMap;
import java.util.Map;

// Mode 0 holds String keys (at most 64 entries), mode 1 holds Sentry keys (at most 32 entries).
public final class BoundedCache extends LinkedHashMap {

    /**
     * Every override reads this to pick its branch. The constructors only assign 0 or 1, and any
     * other value would take the Breadcrumb branches.
     */
    public final int mode;

    public BoundedCache() {
        super();
        this.mode = 1;
    }

    /**
     * Parameters arrive as load factor, capacity, access order and are reordered for
     * LinkedHashMap's (capacity, load factor, access order) constructor. With accessOrder true,
     * reads move an entry to the end, so eviction drops the least recently accessed one.
     */
    public BoundedCache(float loadFactor, int initialCapacity, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.mode = 0;
    }

    @Override
    public final boolean containsKey(Object key) {
        switch (this.mode) {
            case 0:
                // A null or wrongly typed key gives false without touching the map.
                return key instanceof String && super.containsKey((String) key);
            default:
                return key instanceof io.sentry.Breadcrumb && super.containsKey((io.sentry.Breadcrumb) key);
        }
    }

    @Override
    public final boolean containsValue(Object value) {
        switch (this.mode) {
            case 0:
            default:
                return false;
        }
    }

    @Override
    public final Object get(Object key) {
        switch (this.mode) {
            case 0:
                if (!(key instanceof String)) {
                    return null;
                }
                return super.get((String) key);
            default:
                if (!(key instanceof io.sentry.Breadcrumb)) {
                    return null;
                }
                Object value = super.get((io.sentry.Breadcrumb) key);
                g1.l1_2.y(value);
                return value;
        }
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        switch (this.mode) {
            case 0:
                if (!(key instanceof String)) {
                    return defaultValue;
                }
                String stringKey = (String) key;
                g1.l1_2.y(defaultValue);
                Object stringValue = super.getOrDefault(stringKey, defaultValue);
                g1.l1_2.y(stringValue);
                return stringValue;
            default:
                if (!(key instanceof io.sentry.Breadcrumb)) {
                    return defaultValue;
                }
                io.sentry.Breadcrumb sentryKey = (io.sentry.Breadcrumb) key;
                g1.l1_2.y(defaultValue);
                Object sentryValue = super.getOrDefault(sentryKey, defaultValue);
                g1.l1_2.y(sentryValue);
                return sentryValue;
        }
    }

    @Override
    public final boolean remove(Object key, Object value) {
        switch (this.mode) {
            case 0:
            default:
                return false;
        }
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldestEntry) {
        switch (this.mode) {
            case 0:
                // LinkedHashMap calls this after each put. Putting a 65th String key makes size()
                // 65, so the eldest entry is removed and the size returns to 64.
                return size() > 64;
            default:
                return size() > 32;
        }
    }

    @Override
    public final Object remove(Object key) {
        switch (this.mode) {
            case 0:
                if (!(key instanceof String)) {
                    return null;
                }
                g1.l1_2.y(super.remove((String) key));
                return null;
            default:
                if (!(key instanceof io.sentry.Breadcrumb)) {
                    return null;
                }
                g1.l1_2.y(super.remove((io.sentry.Breadcrumb) key));
                return null;
        }
    }
}
