/*
 * Static lookup table from EdgePosition ordinals to case labels, built once when the class loads.
 */
package app.player;

import app.position.EdgePosition;

// Maps EdgePosition ordinals to switch case labels.
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$app$position$EdgePosition;

    static {
        // Slots 1, 2 and 0 get labels 1, 2 and 3, and any other ordinal stays 0; each write sits
        // in its own try, so a NoSuchFieldError skips only that entry.
        int[] ordinals = new int[EdgePosition.values().length];
        try {
            EdgePosition position = EdgePosition.START;
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EdgePosition position = EdgePosition.START;
            ordinals[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EdgePosition position = EdgePosition.START;
            ordinals[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$position$EdgePosition = ordinals;
    }
}
