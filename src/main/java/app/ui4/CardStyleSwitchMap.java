/*
 * Builds a lookup table from each ContinueWatchingCardStyle ordinal to a fixed case number (POSTER
 * 1, WIDE 2, CARD 3). ContinueWatchingItemLambda switches on these numbers to size its cards, and
 * any unlisted constant keeps 0.
 */
package app.ui4;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

public abstract class CardStyleSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle;

    static {
        int[] iArr = new int[ContinueWatchingCardStyle.values().length];
        // Each assignment has its own guard, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 and does not stop class initialization.
        try {
            iArr[ContinueWatchingCardStyle.POSTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[ContinueWatchingCardStyle.WIDE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[ContinueWatchingCardStyle.CARD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle = iArr;
    }
}
