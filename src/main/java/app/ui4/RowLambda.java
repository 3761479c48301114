/*
 * Replays a call to LoadingOverlay.showLoading with a stored modifier, long and two ints when
 * invoked with a Composer.
 */
package app.ui4;

import g1.Composer;
import g1.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import w1.q_2;

public final class RowLambda implements Function2 {
    public final q_2 defaults;
    public final long enabled;
    public final int changed;
    public final int count;

    public RowLambda(q_2 modifier, long j, int i, int i2) {
        this.defaults = modifier;
        this.enabled = j;
        this.changed = i;
        this.count = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // defaults must also be a w1.Modifier2, or the cast throws; changed gets bit 0 set before
        // h_2.M, while count is passed unchanged.
        LoadingOverlay.showLoading((w1.Modifier2) this.defaults, this.enabled, composer, h_2.M(this.changed | 1), this.count);
        return Unit.INSTANCE;
    }
}
