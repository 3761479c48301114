/*
 * Maps each PosterShape ordinal to a switch case number: POSTER to 1, LANDSCAPE to 2, SQUARE to 3,
 * and any other constant to 0.
 */
package app.ui4;

import com.sysalin.tv.domain.model.PosterShape;

public abstract class PosterShapeMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$PosterShape;

    static {
        int[] mapping = new int[PosterShape.values().length];
        // Each catch turns a constant absent at runtime into a slot left at zero instead of a
        // class initialisation failure.
        try {
            mapping[PosterShape.POSTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PosterShape.LANDSCAPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PosterShape.SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$PosterShape = mapping;
    }
}
