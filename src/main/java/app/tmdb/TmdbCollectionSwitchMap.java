/*
 * Holds two independent switch lookup tables. Source types DIRECTOR, COMPANY and NETWORK map to 1,
 * 2 and 3, and media types MOVIE and TV map to 1 and 2. The numbering differs from
 * SourceTypeSwitchMap, where DIRECTOR is 4, so each table only matches the switch that reads it.
 */
package app.tmdb;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;
import com.sysalin.tv.domain.model.TmdbCollectionSourceType;

public abstract class TmdbCollectionSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType;

    static {
        // LIST, COLLECTION, PERSON and DISCOVER slots stay 0 in this table.
        int[] sourceMap = new int[TmdbCollectionSourceType.values().length];
        try {
            sourceMap[TmdbCollectionSourceType.DIRECTOR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceMap[TmdbCollectionSourceType.COMPANY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceMap[TmdbCollectionSourceType.NETWORK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType = sourceMap;
        // The media table is built only after the source table has been assigned, but neither
        // depends on the other.
        int[] mediaMap = new int[TmdbCollectionMediaType.values().length];
        try {
            mediaMap[TmdbCollectionMediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mediaMap[TmdbCollectionMediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType = mediaMap;
    }
}
