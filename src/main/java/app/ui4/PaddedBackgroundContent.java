/*
 * Re-runs SharedHelpers.paddedBackground with the padding and background captured when this object
 * was built, so the composer can call it again on its own.
 */
package app.ui4;

import app.graphics.BackgroundBrush;
import app.runtime.Composer;
import app.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaddedBackgroundContent implements Function2 {
    public final float $horizontalPadding;
    public final float $verticalPadding;
    public final BackgroundBrush $background;
    public final int $changed;

    public PaddedBackgroundContent(float horizontalPadding, float verticalPadding, BackgroundBrush background, int changed) {
        this.$horizontalPadding = horizontalPadding;
        this.$verticalPadding = verticalPadding;
        this.$background = background;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // The incoming int is ignored. Instead, the stored changed mask with bit 0 set goes
        // through updateChangedFlags.
        int flags = Updater.updateChangedFlags($changed | 1);
        SharedHelpers.paddedBackground(this.$horizontalPadding, $verticalPadding, this.$background, composer, flags);
        return Unit.INSTANCE;
    }
}
