/*
 * Lookup table from TmdbCollectionSourceType ordinals to switch case numbers: LIST 1, COLLECTION
 * 2, PERSON 3, DIRECTOR 4, COMPANY 5, NETWORK 6, DISCOVER 7. A constant missing at run time raises
 * NoSuchFieldError, which is caught, so its slot stays 0.
 */
package app.tmdb;

import com.sysalin.tv.domain.model.TmdbCollectionSourceType;

public abstract class SourceTypeSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType;

    static {
        // The table is sized by values().length, so every constant has a slot; any constant not
        // listed below reads 0.
        int[] map = new int[TmdbCollectionSourceType.values().length];
        try {
            map[TmdbCollectionSourceType.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[TmdbCollectionSourceType.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[TmdbCollectionSourceType.PERSON.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[TmdbCollectionSourceType.DIRECTOR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[TmdbCollectionSourceType.COMPANY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[TmdbCollectionSourceType.NETWORK.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[TmdbCollectionSourceType.DISCOVER.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        // The field is assigned only after every store, so it is never published partly filled.
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType = map;
    }
}
