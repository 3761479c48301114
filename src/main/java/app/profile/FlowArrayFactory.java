/*
 * Supplies empty arrays sized to a captured array of flows. Mode 0 yields a `Pair[]`, and every
 * other mode yields an `Object[]`.
 */
package app.profile;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public final class FlowArrayFactory implements Function0 {
    public final int mode;

    public final Flow[] flows;

    public FlowArrayFactory(Flow[] flowArr, int i) {
        this.mode = i;
        this.flows = flowArr;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (mode) {
            case 0:
                // The length always equals `flows.length`, and every slot starts as null, so the
                // caller must fill it.
                return new Pair[flows.length];
            case 1:
                return new Object[flows.length];
            default:
                return new Object[flows.length];
        }
    }
}
