package app.ui;

import sources.SourceKind;

// Ordinal lookup table for switches over SourceKind.
public abstract class SourceSwitchMaps {
    /**
     * Slots 0 to 2 hold case labels 1 to 3. Any other slot stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$sources$SourceKind;

    static {
        int[] is = new int[SourceKind.values().length];
        // A missing constant only skips its entry rather than failing class initialization.
        try {
            io.sentry.util.h_2 companion = SourceKind.Companion;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            io.sentry.util.h_2 companion = SourceKind.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            io.sentry.util.h_2 companion = SourceKind.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sources$SourceKind = is;
    }
}
