/*
 * Once at class initialisation, fills an int table sized to the number of SourceKey constants and
 * publishes it as $SwitchMap$sources$SourceKind.
 */
package app.ui;

import app.library.SourceKey;

// Ordinal lookup table for switches over SourceKey.
public abstract class SourceSwitchMaps {
    public static final int[] $SwitchMap$sources$SourceKind;

    static {
        int[] is = new int[SourceKey.values().length];
        try {
            SourceKey.Companion companion = SourceKey.Companion;
            // Slots 0, 1 and 2 are written by fixed position with 1, 2 and 3, so SourceKey needs
            // at least three constants. A NoSuchFieldError inside one try leaves only that slot at
            // 0.
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SourceKey.Companion companion = SourceKey.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SourceKey.Companion companion = SourceKey.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sources$SourceKind = is;
    }
}
