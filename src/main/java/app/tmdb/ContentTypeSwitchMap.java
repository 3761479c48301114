/*
 * Maps ContentType ordinals to switch case numbers: SERIES gets 1, TV gets 2, and every other slot
 * stays 0; a constant missing at run time leaves its slot at 0.
 */
package app.tmdb;

import com.sysalin.tv.domain.model.ContentType;

public abstract class ContentTypeSwitchMap {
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
