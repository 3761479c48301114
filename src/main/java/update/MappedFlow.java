/*
 * Flow that wraps an upstream flow and a mapper. Collecting it collects the upstream into a new
 * LocalDatabase collector built from the downstream collector, the mapper and a kind of 0 or 1. It
 * returns the suspension marker or Unit.
 */
package update;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final int kind;
    public final Flow flow;
    public final AddonSyncLambda mapper;

    public MappedFlow(Flow flow, AddonSyncLambda mapper, int kind) {
        this.kind = kind;
        this.flow = flow;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // A new LocalDatabase is built for each collect call, so separate collections
                // share no collector.
                LocalDatabase localDatabase = new LocalDatabase(flowCollector, this.mapper, 0);
                Object collect = this.flow.collect(localDatabase, continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            // Every kind other than 0 builds the LocalDatabase with kind 1.
            default:
                LocalDatabase localDatabase2 = new LocalDatabase(flowCollector, this.mapper, 1);
                Object collect2 = this.flow.collect(localDatabase2, continuation);
                return collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect2 : Unit.INSTANCE;
        }
    }
}
