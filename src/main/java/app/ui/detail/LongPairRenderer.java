/*
 * Calls RetryHelper.TimeLabel with the two captured longs. invoke checks the boxed flag argument
 * only for null and always passes g1.h_2.M(1) as the last argument.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LongPairRenderer implements Function2 {
    public final long first;
    public final long second;

    // the int argument is not used
    public LongPairRenderer(long first, long second, int changed) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        g1.n_2 composer = (g1.n_2) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = g1.h_2.M(1);
        RetryHelper.TimeLabel(this.first, this.second, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
