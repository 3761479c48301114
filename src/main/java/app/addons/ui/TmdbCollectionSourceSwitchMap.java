/*
 * Builds, once when the class is initialized, a table that maps each TmdbCollectionSourceType
 * ordinal to a case number from 1 to 7, so code can switch on the number instead of the constant.
 */
package app.addons.ui;

import com.sysalin.tv.domain.model.TmdbCollectionSourceType;

public abstract class TmdbCollectionSourceSwitchMap {

    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType;

    static {
        // The table is sized to the number of enum constants present at run time, and a constant
        // not listed keeps 0. A listed constant that no longer exists raises NoSuchFieldError,
        // which is caught so the rest of the table is still filled. Example: LIST's slot holds 1
        // and DISCOVER's holds 7.
        int[] sourceTypes = new int[TmdbCollectionSourceType.values().length];
        try {
            sourceTypes[TmdbCollectionSourceType.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceTypes[TmdbCollectionSourceType.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceTypes[TmdbCollectionSourceType.COMPANY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceTypes[TmdbCollectionSourceType.NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceTypes[TmdbCollectionSourceType.PERSON.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceTypes[TmdbCollectionSourceType.DIRECTOR.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceTypes[TmdbCollectionSourceType.DISCOVER.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType = sourceTypes;
    }
}
