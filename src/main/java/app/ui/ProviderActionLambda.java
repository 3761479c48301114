/*
 * Defers rendering of theme sliders over a captured ScrollableState and modifier. invoke casts its
 * first argument to the composer and calls ThemeSliders.EndAlignedSliders for variant 0, or
 * StartAlignedSliders for any other variant, then returns Unit.
 */
package app.ui;

import androidx.compose.foundation.gestures.ScrollableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProviderActionLambda implements Function2 {
    // Selects which slider alignment is rendered.
    public final int variant;
    public final ScrollableState source;
    public final w1.q_2 modifier;

    /**
     * The changed argument is not kept; both paths use the fixed value below.
     */
    public ProviderActionLambda(ScrollableState source, w1.q_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.source = source;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        final int a = this.variant;
        // Both branches give M this same 7, whatever flags the caller supplied.
        final int n = 7;
        switch (a) {
            default: {
                final g1.n_2 composer = (g1.n_2)p0;
                final int m = g1.h_2.M(n);
                ThemeSliders.StartAlignedSliders(this.source, this.modifier, composer, m);
                return Unit.INSTANCE;
            }
            case 0: {
                final g1.n_2 composer2 = (g1.n_2)p0;
                final int m2 = g1.h_2.M(n);
                ThemeSliders.EndAlignedSliders(this.source, this.modifier, composer2, m2);
                return Unit.INSTANCE;
            }
        }
    }
}
