/*
 * Adapts an upstream flow by collecting it through a SelectingFlowCollector that wraps the
 * downstream collector. Kind 0 treats the upstream as a StateFlow and passes 24 to the wrapper.
 * Every other kind treats it as a FlowStateMapper and passes 27, so the upstream given must match
 * the kind or the cast fails.
 */
package app.navigation;

import app.player.SelectingFlowCollector;
import app.player.FlowStateMapper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class FlowAdapter implements Flow {
    public final int kind;
    public final Flow upstream;

    public FlowAdapter(Flow flow, int kind) {
        this.kind = kind;
        this.upstream = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Object objCollect = ((StateFlow) this.upstream).collect(new SelectingFlowCollector(flowCollector, 24), continuation);
                // If collect suspends, COROUTINE_SUSPENDED is passed back so the caller suspends
                // too; any other result means collection finished, and Unit is returned.
                return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
            default:
                Object objCollect2 = ((FlowStateMapper) this.upstream).collect(new SelectingFlowCollector(flowCollector, 27), continuation);
                return objCollect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect2 : Unit.INSTANCE;
        }
    }
}
