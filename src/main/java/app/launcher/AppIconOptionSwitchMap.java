/*
 * Lookup table from AppIconOption ordinals to case numbers 1 through 6, for switching over the
 * enum.
 */
package app.launcher;

import com.sysalin.tv.domain.model.AppIconOption;

public abstract class AppIconOptionSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$AppIconOption;

    static {
        // The array is sized from the runtime enum, so each ordinal has a slot; slots not listed
        // below stay 0.
        int[] iArr = new int[AppIconOption.values().length];
        // Each entry is guarded separately, so a constant missing from the runtime enum throws
        // NoSuchFieldError. The error is swallowed and only that entry is skipped.
        try {
            iArr[AppIconOption.ORIGINAL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[AppIconOption.ARCTIC_BLUE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[AppIconOption.EMERALD.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[AppIconOption.ROSE_GOLD.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[AppIconOption.COPPER.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[AppIconOption.GRAPHITE.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$AppIconOption = iArr;
    }
}
