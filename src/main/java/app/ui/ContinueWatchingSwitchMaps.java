package app.ui;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;
import com.sysalin.tv.domain.model.ContinueWatchingSortMode;

/**
 * Maps enum ordinals to fixed labels 1 to 3, so switches still work if the constants are
 * reordered.
 */
public abstract class ContinueWatchingSwitchMaps {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingSortMode;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle;

    static {
        int[] sortModes = new int[ContinueWatchingSortMode.values().length];
        // If a constant is missing at run time, the NoSuchFieldError is swallowed. Its slot stays
        // 0, which matches no label.
        try {
            sortModes[ContinueWatchingSortMode.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sortModes[ContinueWatchingSortMode.STREAMING_STYLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sortModes[ContinueWatchingSortMode.SPLIT_UPCOMING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingSortMode = sortModes;
        int[] cardStyles = new int[ContinueWatchingCardStyle.values().length];
        try {
            cardStyles[ContinueWatchingCardStyle.CARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cardStyles[ContinueWatchingCardStyle.WIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cardStyles[ContinueWatchingCardStyle.POSTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle = cardStyles;
    }
}
