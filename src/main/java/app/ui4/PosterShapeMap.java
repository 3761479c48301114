/*
 * Maps PosterShape ordinals to branch numbers: POSTER to 1, LANDSCAPE to 2, SQUARE to 3, and any
 * other constant to 0.
 */
package app.ui4;

import com.sysalin.tv.domain.model.PosterShape;

// Ordinal-to-branch table for a `when` over PosterShape.
public abstract class PosterShapeMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$PosterShape;

    static {
        // There is one slot per constant, each starting at 0. Each try below catches
        // NoSuchFieldError, so an absent constant leaves its slot at 0 instead of failing class
        // loading.
        int[] table = new int[PosterShape.values().length];
        try {
            table[PosterShape.POSTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[PosterShape.LANDSCAPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[PosterShape.SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$PosterShape = table;
    }
}
