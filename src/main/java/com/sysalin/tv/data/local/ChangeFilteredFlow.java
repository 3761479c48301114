/*
 * Wraps an upstream Flow so that collecting it routes every value through a FilterFlowCollector
 * built with the stored string and a variant chosen by mode. Nothing runs until collect is called,
 * and each collection creates a new collector, so no collector state is shared between
 * collections.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChangeFilteredFlow implements Flow {
    /**
     * Selects the collector variant: modes 0 to 7 map to variant mode + 1, so mode 3 uses variant
     * 4; any other mode, negatives included, uses variant 10.
     */
    public final int mode;

    public final Flow upstream;

    /**
     * Passed unchanged to every FilterFlowCollector this flow creates; this class never reads it
     * itself.
     */
    public final String value;

    public ChangeFilteredFlow(Flow flow, String str, int i) {
        this.mode = i;
        this.upstream = flow;
        this.value = str;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0:
                // If upstream collection suspends, the COROUTINE_SUSPENDED marker must be returned
                // as is so the caller suspends too; otherwise collection has finished and Unit is
                // the result.
                Object objCollect = this.upstream.collect(new FilterFlowCollector(flowCollector, this.value, 1), continuation);
                return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
            case 1:
                Object objCollect2 = this.upstream.collect(new FilterFlowCollector(flowCollector, this.value, 2), continuation);
                return objCollect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect2 : Unit.INSTANCE;
            case 2:
                Object objCollect3 = this.upstream.collect(new FilterFlowCollector(flowCollector, this.value, 3), continuation);
                return objCollect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect3 : Unit.INSTANCE;
            case 3:
                Object objCollect4 = this.upstream.collect(new FilterFlowCollector(flowCollector, this.value, 4), continuation);
                return objCollect4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect4 : Unit.INSTANCE;
            case 4:
                Object objCollect5 = this.upstream.collect(new FilterFlowCollector(flowCollector, this.value, 5), continuation);
                return objCollect5 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect5 : Unit.INSTANCE;
            case 5:
                Object objCollect6 = this.upstream.collect(new FilterFlowCollector(flowCollector, this.value, 6), continuation);
                return objCollect6 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect6 : Unit.INSTANCE;
            case 6:
                Object objCollect7 = this.upstream.collect(new FilterFlowCollector(flowCollector, this.value, 7), continuation);
                return objCollect7 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect7 : Unit.INSTANCE;
            case 7:
                Object objCollect8 = this.upstream.collect(new FilterFlowCollector(flowCollector, this.value, 8), continuation);
                return objCollect8 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect8 : Unit.INSTANCE;
            default:
                // Reached for mode 8 and above and for negative modes, so an out-of-range mode
                // never throws here.
                Object objCollect9 = this.upstream.collect(new FilterFlowCollector(flowCollector, this.value, 10), continuation);
                return objCollect9 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect9 : Unit.INSTANCE;
        }
    }
}
