/*
 * Builds the array that holds one latest value per combined flow; its size is the number of flows
 * and its element type depends on kind.
 */
package app.sync;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;

public final class FlowArrayFactory implements Function0 {
    public final int kind;
    public final Flow[] flows;

    public FlowArrayFactory(Flow[] flows, int kind) {
        this.kind = kind;
        this.flows = flows;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives String, 1 gives Pair, 2 gives List and any other kind gives Pair; with
        // three flows and kind 2 the result is a List[3] of nulls.
        switch (this.kind) {
            case 0:
                return new String[this.flows.length];
            case 1:
                return new Pair[this.flows.length];
            case 2:
                return new List[this.flows.length];
            default:
                return new Pair[this.flows.length];
        }
    }
}
