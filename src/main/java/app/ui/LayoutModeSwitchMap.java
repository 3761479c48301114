package app.ui;

import com.sysalin.tv.data.local.LayoutMode;

/**
 * Maps LayoutMode ordinals to case numbers 1 to 3. Entries that are never set stay 0.
 */
public abstract class LayoutModeSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$data$local$LayoutMode;

    // Maps enum ordinals to switch case numbers
    static {
        int[] mapping = new int[LayoutMode.values().length];
        // Each catch lets class setup continue if a constant is missing at runtime.
        try {
            LayoutMode mode = LayoutMode.MANUAL;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LayoutMode mode = LayoutMode.MANUAL;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LayoutMode mode = LayoutMode.MANUAL;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$data$local$LayoutMode = mapping;
    }
}
