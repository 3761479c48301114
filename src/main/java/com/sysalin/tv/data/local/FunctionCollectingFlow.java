/*
 * Wraps an upstream Flow so that each collection feeds its values to a new MappingFlowCollector
 * holding the downstream collector, the transform function and a variant number derived from mode.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that collects the upstream through a MappingFlowCollector picked by mode
public final class FunctionCollectingFlow implements Flow {
    public final Flow upstream;
    public final Function1 transform;
    public final int mode;

    public FunctionCollectingFlow(Flow upstream, Function1 transform, int mode) {
        this.upstream = upstream;
        this.transform = transform;
        this.mode = mode;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        // Only mode 0 selects variant 0; every other mode, such as 1, 5 or -1, selects variant 1.
        // The suspension marker is passed back as is, and a completed collection returns Unit.
        switch (mode) {
            case 0: {
                Object result = upstream.collect(new MappingFlowCollector(collector, transform, 0), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            default: {
                Object result = upstream.collect(new MappingFlowCollector(collector, transform, 1), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        }
    }
}
