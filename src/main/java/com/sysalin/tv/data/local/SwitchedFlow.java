/*
 * Routes each collection of an upstream Flow through a SwitchedFlowCollector tied to a FlowOwner,
 * and the selector chooses adapter variant 0 or 1. Nothing is kept between calls: a new adapter is
 * made on every collect, and the result follows the suspend convention of marker or Unit.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Wraps each collection of the upstream in a SwitchedFlowCollector adapter bound to the owner.
 */
public final class SwitchedFlow implements Flow {
    public final int selector;
    public final Flow upstream;
    public final FlowOwner owner;

    public SwitchedFlow(Flow flow, FlowOwner owner, int selector) {
        this.selector = selector;
        this.upstream = flow;
        this.owner = owner;
    }

    // The selector picks the variant of the downstream adapter wrapped around the collector.
    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        Object collect;
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = this.selector;
        Flow flow = this.upstream;
        Object obj = this.owner;
        // Only selector 0 picks variant 0; 1, 3 or any negative value all pick variant 1.
        switch (i) {
            case 0:
                SwitchedFlowCollector switchedFlowCollector = new SwitchedFlowCollector(downstream, (FlowOwner) obj, 0);
                collect = flow.collect(switchedFlowCollector, continuation);
                // If the upstream suspends, its marker is returned so the caller waits for
                // resumption via continuation; otherwise Unit signals completion.
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            default:
                downstream = new SwitchedFlowCollector(downstream, (FlowOwner) obj, 1);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
        }
    }
}
