/*
 * Maps only COMPANY to 1 and COLLECTION to 2 by ordinal, and every other TmdbCollectionSourceType
 * reads 0. The numbering differs from TmdbCollectionSourceSwitchMap, where COMPANY is 3, so the
 * two tables cannot be swapped for each other.
 */
package app.addons.ui;

import com.sysalin.tv.domain.model.TmdbCollectionSourceType;

public abstract class TmdbCollectionTypeSwitchMap {

    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType;

    static {
        int[] sourceTypes = new int[TmdbCollectionSourceType.values().length];
        try {
            sourceTypes[TmdbCollectionSourceType.COMPANY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceTypes[TmdbCollectionSourceType.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType = sourceTypes;
    }
}
