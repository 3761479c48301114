package app.ui4;

import app.init.ServiceInitializer;
import g1.e3_2;

/**
 * Both fields are built once at class load. Both use factory 14, but they are two separate e3_2
 * instances.
 */
public abstract class ProviderHolder {
    public static final e3_2 primary;
    public static final e3_2 secondary;
    /** Whether cards are compact: the library's compact-card local (the posters' landscape mode). */
    public static final e3_2 compactCards = components.LayoutLocals.LocalUseCompactCards;

    static {
        primary = new e3_2(new ServiceInitializer(14));
        secondary = new e3_2(new ServiceInitializer(14));
    }

    public static final e3_2 getPrimary() {
        return primary;
    }
}
