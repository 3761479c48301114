/*
 * Builds two lookup tables once, when the class initialises. They turn a HomeLayout or
 * DiscoverLocation ordinal into a case number from 1 to 3 for use by switch statements.
 */
package app.ui;

import com.sysalin.tv.domain.model.DiscoverLocation;
import com.sysalin.tv.domain.model.HomeLayout;

public abstract class HomeLayoutSwitchMaps {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$HomeLayout;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$DiscoverLocation;

    static {
        // The table is sized from values(), so any constant not listed here keeps 0, a number no
        // listed constant gets. For example, CLASSIC maps to 1 and MODERN to 3.
        int[] layoutOrdinals = new int[HomeLayout.values().length];
        try {
            // Catching NoSuchFieldError lets the table still build if this constant is absent from
            // the enum at run time, with its slot left at 0.
            layoutOrdinals[HomeLayout.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            layoutOrdinals[HomeLayout.GRID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            layoutOrdinals[HomeLayout.MODERN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$HomeLayout = layoutOrdinals;
        int[] locationOrdinals = new int[DiscoverLocation.values().length];
        try {
            locationOrdinals[DiscoverLocation.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            locationOrdinals[DiscoverLocation.IN_SEARCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            locationOrdinals[DiscoverLocation.IN_SIDEBAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$DiscoverLocation = locationOrdinals;
    }
}
