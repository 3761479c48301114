/*
 * Wraps an upstream Flow so that each collection routes its values through a fresh OwnerXCollector
 * built from the downstream collector, the shared ChannelOrderStore owner and a variant number
 * taken from mode. All work happens in one upstream.collect call per collection.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that collects the upstream through an OwnerXCollector picked by mode
public final class DelegatingOwnerFlow implements Flow {
    public final Flow upstream;
    public final ChannelOrderStore owner;
    public final int mode;

    public DelegatingOwnerFlow(Flow upstream, ChannelOrderStore owner, int mode) {
        this.upstream = upstream;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        // Modes 0 to 2 keep their own numbers; every other value, including negatives and anything
        // above 3, selects variant 3, so mode 9 behaves exactly like mode 3.
        switch (mode) {
            case 0: {
                Object result = upstream.collect(new OwnerXCollector(collector, owner, 0), completion);
                // Passing the suspension marker back unchanged lets the caller resume later
                // through completion; any finished result becomes Unit, as collect promises.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 1: {
                OwnerXCollector inner = new OwnerXCollector(collector, owner, 1);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 2: {
                OwnerXCollector inner = new OwnerXCollector(collector, owner, 2);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            default: {
                OwnerXCollector inner = new OwnerXCollector(collector, owner, 3);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        }
    }
}
