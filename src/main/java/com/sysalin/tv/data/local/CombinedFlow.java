/*
 * Exposes a FlowStateMapper as a Flow whose collectors receive values through a RangeCollector
 * carrying a name plus a start and end index. The four fields are fixed at construction and copied
 * into a new adapter on every collect call.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.player.FlowStateMapper;

public final class CombinedFlow implements Flow {
    public final FlowStateMapper source;
    public final String name;
    public final int startIndex;
    public final int endIndex;

    public CombinedFlow(FlowStateMapper source, String name, int startIndex, int endIndex) {
        this.source = source;
        this.name = name;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        int startIndex = this.startIndex;
        int endIndex = this.endIndex;
        String key = this.name;
        // The bounds reach RangeCollector exactly as given; nothing here compares startIndex with
        // endIndex.
        RangeCollector stateCollector = new RangeCollector(downstream, key, startIndex, endIndex);
        Object collect = this.source.collect(stateCollector, continuation);
        // The suspension marker is forwarded unchanged; any other result completes the call with
        // Unit.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
