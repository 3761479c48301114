/*
 * Builds, once when the class is initialized, a table that maps each StreamDebridCacheState
 * ordinal to a case number: CACHED 1, NOT_CACHED 2, CHECKING 3, UNKNOWN 4.
 */
package app.util;

import com.sysalin.tv.domain.model.StreamDebridCacheState;

public abstract class CacheStateSwitchMap {

    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$StreamDebridCacheState;

    static {
        // Any constant not listed reads 0. A listed constant missing at run time raises
        // NoSuchFieldError, which is caught so the others are still set.
        int[] cacheStates = new int[StreamDebridCacheState.values().length];
        try {
            cacheStates[StreamDebridCacheState.CACHED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cacheStates[StreamDebridCacheState.NOT_CACHED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cacheStates[StreamDebridCacheState.CHECKING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cacheStates[StreamDebridCacheState.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$StreamDebridCacheState = cacheStates;
    }
}
