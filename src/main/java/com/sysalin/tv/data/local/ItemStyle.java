/*
 * Acts as a Flow wrapper: each collection runs the upstream through a new OwnerCollector made from
 * the downstream collector, the SourceHolder owner and a variant number from mode, and reports
 * either suspension or Unit.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that collects the upstream through an OwnerCollector picked by mode
public final class ItemStyle implements Flow {
    public final Flow upstream;
    public final SourceHolder owner;
    public final int mode; // collector variant handed to OwnerCollector

    public ItemStyle(Flow upstream, SourceHolder owner, int mode) {
        this.upstream = upstream;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        // Modes 0 and 1 pass through; all other values fall to variant 2, so mode 4 and mode 2
        // build identical collectors.
        switch (mode) {
            case 0: {
                OwnerCollector inner = new OwnerCollector(collector, owner, 0);
                Object result = upstream.collect(inner, completion);
                // Returning COROUTINE_SUSPENDED as is lets the caller resume later through
                // completion; otherwise collection has finished and Unit is the result
                // Flow.collect promises.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 1: {
                OwnerCollector inner = new OwnerCollector(collector, owner, 1);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            default: {
                OwnerCollector inner = new OwnerCollector(collector, owner, 2);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        }
    }
}
