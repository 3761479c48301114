/*
 * Builds a table from each ContinueWatchingCardStyle ordinal to a fixed case number (POSTER 1,
 * WIDE 2, CARD 3) so a switch over the enum can use stable integers.
 */
package app.home3;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

public abstract class CardStyleMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle;

    static {
        int[] mapping = new int[ContinueWatchingCardStyle.values().length];
        // If a constant is absent at runtime, NoSuchFieldError is swallowed and its slot keeps the
        // default 0.
        try {
            mapping[ContinueWatchingCardStyle.POSTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContinueWatchingCardStyle.WIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContinueWatchingCardStyle.CARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle = mapping;
    }
}
