/*
 * Maps each Lifecycle.Event ordinal to a case number: ON_PAUSE 1, ON_STOP 2, ON_RESUME 3, and
 * every other event 0. A switch can then branch on events through this array.
 */
package app.ui3;

import androidx.lifecycle.Lifecycle;

/**
 * Switch table for the lifecycle events handled by the player screens.
 */
public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        // Each entry is guarded by NoSuchFieldError, so a Lifecycle library lacking one of these
        // constants still loads the class and that event stays 0.
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
