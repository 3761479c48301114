/*
 * Wraps an upstream Flow so that each collection runs through a new PinFlagFlowCollector built
 * from the downstream collector, the MemberTierKeys owner and a variant number from mode, then
 * yields the suspension marker or Unit.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that collects the upstream through a PinFlagFlowCollector picked by mode
public final class OwnerSourceFlow implements Flow {
    public final Flow upstream;
    public final MemberTierKeys owner;
    public final int mode;

    public OwnerSourceFlow(Flow upstream, MemberTierKeys owner, int mode) {
        this.upstream = upstream;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        // Modes 0 and 1 keep their numbers; every other value, such as 2, 3 or -1, builds variant
        // 2.
        switch (mode) {
            case 0: {
                // The collector is built inline on each call, so two collections of the same flow
                // each get their own PinFlagFlowCollector.
                Object result = upstream.collect(new PinFlagFlowCollector(collector, owner, 0), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 1: {
                Object result = upstream.collect(new PinFlagFlowCollector(collector, owner, 1), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            default: {
                Object result = upstream.collect(new PinFlagFlowCollector(collector, owner, 2), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        }
    }
}
