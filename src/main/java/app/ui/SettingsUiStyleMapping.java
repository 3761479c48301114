/*
 * Builds, once at class load, a table indexed by SettingsUiStyle ordinal. CLASSIC maps to case 1,
 * ZEN to 2 and HORIZON to 3, and any other constant keeps 0.
 */
package app.ui;

import com.sysalin.tv.domain.model.SettingsUiStyle;

public abstract class SettingsUiStyleMapping {
    // Maps each SettingsUiStyle ordinal to its switch case number.
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$SettingsUiStyle;

    static {
        int[] ordinals = new int[SettingsUiStyle.values().length];
        // Each store has its own try, so a constant missing at runtime leaves only its slot at 0
        // instead of failing class initialization.
        try {
            ordinals[SettingsUiStyle.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsUiStyle.ZEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SettingsUiStyle.HORIZON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$SettingsUiStyle = ordinals;
    }
}
