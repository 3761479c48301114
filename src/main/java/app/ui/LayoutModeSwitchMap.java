package app.ui;

import com.sysalin.tv.data.local.StreamAutoPlayMode;

/**
 * Maps LayoutMode (StreamAutoPlayMode) ordinals to case numbers 1 to 3. Entries that are never set stay 0.
 */
public abstract class LayoutModeSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$data$local$LayoutMode;

    // Maps enum ordinals to switch case numbers
    static {
        int[] mapping = new int[StreamAutoPlayMode.values().length];
        // Each catch lets class setup continue if a constant is missing at runtime.
        try {
            StreamAutoPlayMode mode = StreamAutoPlayMode.MANUAL;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StreamAutoPlayMode mode = StreamAutoPlayMode.MANUAL;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StreamAutoPlayMode mode = StreamAutoPlayMode.MANUAL;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$data$local$LayoutMode = mapping;
    }
}
