/*
 * Maps Lifecycle.Event ordinals to switch case numbers: ON_RESUME to 1, ON_PAUSE to 2, ON_STOP to
 * 3, and every other event to 0. Each assignment catches NoSuchFieldError, so a missing constant
 * leaves its slot at 0.
 */
package app.ui4;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMapping {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] ordinals = new int[Lifecycle.Event.values().length];
        try {
            ordinals[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = ordinals;
    }
}
