/*
 * Combines an array of flows through the kotlinx combine machinery. combineInternal waits until
 * every source flow has emitted, then on each later emission puts the latest values into an array
 * from FlowArrayFactory and passes it to an ArrayFlowLambda, whose result goes to the collector.
 * The kind picks the array element type and the transform as a pair, and collect returns either
 * the suspension marker or Unit.
 */
package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombinedFlow implements Flow {
    public final int kind;
    public final Flow[] flows;

    public CombinedFlow(Flow[] flows, int kind) {
        this.kind = kind;
        this.flows = flows;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Flow[] flowArr = this.flows;
                Object combineInternal = CombineKt.combineInternal(flowCollector, flowArr, new FlowArrayFactory(flowArr, 0), new ArrayFlowLambda(3, 0, null), continuation);
                return combineInternal == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? combineInternal : Unit.INSTANCE;
            case 1:
                Flow[] flowArr2 = this.flows;
                Object combineInternal2 = CombineKt.combineInternal(flowCollector, flowArr2, new FlowArrayFactory(flowArr2, 1), new ArrayFlowLambda(3, 1, null), continuation);
                return combineInternal2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? combineInternal2 : Unit.INSTANCE;
            case 2:
                Flow[] flowArr3 = this.flows;
                Object combineInternal3 = CombineKt.combineInternal(flowCollector, flowArr3, new FlowArrayFactory(flowArr3, 2), new ArrayFlowLambda(3, 2, null), continuation);
                return combineInternal3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? combineInternal3 : Unit.INSTANCE;
            default:
                Flow[] flowArr4 = this.flows;
                // Any kind above 2 uses factory kind 3, which builds a Pair array, together with
                // transform kind 4, so kind 3 and kind 9 behave the same.
                Object combineInternal4 = CombineKt.combineInternal(flowCollector, flowArr4, new FlowArrayFactory(flowArr4, 3), new ArrayFlowLambda(3, 4, null), continuation);
                return combineInternal4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? combineInternal4 : Unit.INSTANCE;
        }
    }
}
