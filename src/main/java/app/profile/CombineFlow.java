/*
 * Collects several flows together by delegating to the kotlinx coroutines combineInternal routine,
 * with the array factory and the state combiner chosen by variant. Variant 0 passes
 * FlowArrayFactory code 0 and LibraryStateCombiner code 0, and any other variant passes codes 2
 * and 1.
 */
package app.profile;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombineFlow implements Flow {
    public final int variant;
    public final Flow[] flows;

    public CombineFlow(Flow[] flows, int variant) {
        this.variant = variant;
        this.flows = flows;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        int i = this.variant;
        Flow[] flowArr = this.flows;
        switch (i) {
            case 0:
                Object combineInternal = CombineKt.combineInternal(flowCollector, flowArr, new FlowArrayFactory(flowArr, 0), new LibraryStateCombiner(3, 0, null), continuation);
                // The suspension marker must be returned unchanged so that the caller suspends;
                // any other result means collection has finished, and that is reported as Unit.
                return combineInternal == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? combineInternal : Unit.INSTANCE;
            default:
                Object combineInternal2 = CombineKt.combineInternal(flowCollector, flowArr, new FlowArrayFactory(flowArr, 2), new LibraryStateCombiner(3, 1, null), continuation);
                return combineInternal2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? combineInternal2 : Unit.INSTANCE;
        }
    }
}
