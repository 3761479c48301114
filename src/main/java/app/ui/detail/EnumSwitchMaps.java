/*
 * Builds int tables at class load that map enum positions to case numbers starting at 1, leaving 0
 * for any constant not listed. Lifecycle events are placed by ordinal. The MetadataSource and
 * DetailSection tables are filled at fixed array positions, so reordering those enums changes
 * which constant gets which case number.
 */
package app.ui.detail;

// Ordinal lookup tables used by switches over these enums.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
    public static final int[] $SwitchMap$details$MetadataSource;
    public static final int[] $SwitchMap$details$DetailSection;

    static {
        int[] eventMap = new int[androidx.lifecycle.Lifecycle.Event.values().length];
        try {
            // Each assignment sits in its own try, so a constant missing at run time raises
            // NoSuchFieldError, which is swallowed and leaves its entry at 0. ON_PAUSE gets 1 and
            // ON_RESUME gets 2.
            eventMap[androidx.lifecycle.Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[androidx.lifecycle.Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = eventMap;
        int[] sourceMap = new int[MetadataSource.values().length];
        try {
            // Positions 0 to 2 are written directly, so MetadataSource needs at least three
            // constants. With fewer, the ArrayIndexOutOfBoundsException is not caught and class
            // initialisation fails.
            sourceMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MetadataSource source = MetadataSource.TMDB;
            sourceMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MetadataSource source = MetadataSource.TMDB;
            sourceMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$details$MetadataSource = sourceMap;
        int[] sectionMap = new int[DetailSection.values().length];
        try {
            sectionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSection section = DetailSection.CAST;
            sectionMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSection section = DetailSection.CAST;
            sectionMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSection section = DetailSection.CAST;
            sectionMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DetailSection section = DetailSection.CAST;
            // Positions are not filled in ascending case order: index 1 gets case 5, while indexes
            // 2 to 4 get cases 2 to 4. DetailSection therefore needs at least five constants.
            sectionMap[1] = 5;
        } catch (NoSuchFieldError e) {}
        int[] layoutMap = new int[LayoutSection.values().length];
        try {
            layoutMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LayoutSection layout = LayoutSection.HERO;
            layoutMap[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LayoutSection layout = LayoutSection.HERO;
            layoutMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            LayoutSection layout = LayoutSection.HERO;
            layoutMap[6] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$details$DetailSection = sectionMap;
    }
}
