/*
 * Builds two ordinal-to-case tables for switch statements, one over lifecycle events and one over
 * HomeLayout. Each assignment sits in its own try, so a constant missing at run time leaves its
 * slot at 0 instead of failing class initialization.
 */
package app.ondemand;

import androidx.lifecycle.Lifecycle;

import com.sysalin.tv.domain.model.HomeLayout;

public abstract class LifecycleSwitchMaps {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$HomeLayout;

    static {
        // ON_PAUSE maps to 1, ON_STOP to 2 and ON_RESUME to 3. ON_CREATE, ON_START, ON_DESTROY and
        // ON_ANY stay 0, so a switch over this table sends them to its default branch.
        int[] eventMapping = new int[Lifecycle.Event.values().length];
        try {
            eventMapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = eventMapping;

        // CLASSIC maps to 1, GRID to 2 and MODERN to 3. Any other HomeLayout constant reads as 0.
        int[] layoutMapping = new int[HomeLayout.values().length];
        try {
            layoutMapping[HomeLayout.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            layoutMapping[HomeLayout.GRID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            layoutMapping[HomeLayout.MODERN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$HomeLayout = layoutMapping;
    }
}
