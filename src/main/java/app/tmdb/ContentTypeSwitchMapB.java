/*
 * Builds the same table as the other ContentType map, independently: the SERIES ordinal holds 1,
 * TV holds 2, all remaining slots hold 0, and a constant absent at run time is skipped.
 */
package app.tmdb;

import com.sysalin.tv.domain.model.ContentType;

public abstract class ContentTypeSwitchMapB {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$ContentType;

    static {
        int[] map = new int[ContentType.values().length];
        try {
            map[ContentType.SERIES.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ContentType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$ContentType = map;
    }
}
