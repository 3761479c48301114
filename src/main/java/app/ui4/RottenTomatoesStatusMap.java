/*
 * Maps RottenTomatoesStatus ordinals to branch numbers: VERIFIED_HOT to 1, STALE to 2,
 * CERTIFIED_FRESH to 3 and ROTTEN to 4, with any other status left at 0.
 */
package app.ui4;

import com.sysalin.tv.domain.model.RottenTomatoesStatus;

// Ordinal-to-branch table for a `when` over RottenTomatoesStatus.
public abstract class RottenTomatoesStatusMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$RottenTomatoesStatus;

    static {
        // The array length follows values(), so any constant not listed below keeps a slot of 0.
        int[] table = new int[RottenTomatoesStatus.values().length];
        // Each assignment has its own try, so one absent constant, which throws NoSuchFieldError,
        // does not stop the others from being set.
        try {
            table[RottenTomatoesStatus.VERIFIED_HOT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[RottenTomatoesStatus.STALE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[RottenTomatoesStatus.CERTIFIED_FRESH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[RottenTomatoesStatus.ROTTEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$RottenTomatoesStatus = table;
    }
}
