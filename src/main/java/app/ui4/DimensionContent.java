/*
 * Repeats a SharedHelpers dimension-drawing call with a stored width, height, brush and corner
 * radius; branch chooses which helper is called.
 */
package app.ui4;

import d2.Brush;
import d2.GradientBrush;
import g1.Composer;
import g1.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DimensionContent implements Function2 {
    /**
     * 0 selects renderDimension; any other value selects renderDimensionBrush.
     */
    public final int branch;
    public final float width;
    public final float height;
    public final Brush brush;
    public final float cornerRadius;
    public final int changed;

    public DimensionContent(float width, float height, Brush brush, float cornerRadius, int changed, int branch) {
        this.branch = branch;
        this.width = width;
        this.height = height;
        this.brush = brush;
        this.cornerRadius = cornerRadius;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 is not read in either case.
        switch (this.branch) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // Bit 0 is ORed into the stored flags before Updater.updateChangedFlags, the
                    // same as in the other case.
                    int flags = Updater.updateChangedFlags(this.changed | 1);
                    SharedHelpers.renderDimension(this.width, this.height, this.brush, this.cornerRadius, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any branch other than 0 requires brush to be a GradientBrush; any other
                    // Brush makes this cast throw ClassCastException before anything is drawn.
                    GradientBrush gradientBrush = (GradientBrush) this.brush;
                    Composer composer = (Composer) obj;
                    int flags = Updater.updateChangedFlags(this.changed | 1);
                    SharedHelpers.renderDimensionBrush(this.width, this.height, gradientBrush, this.cornerRadius, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
