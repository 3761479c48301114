/*
 * Wraps an upstream Flow so that each collection passes through a new StageCollector built from
 * the downstream collector, the AppearancePreferenceStore owner and a variant number from mode.
 * SingleStageFlow wraps the same owner type, but here four variants can be reached instead of two.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that collects the upstream through a StageCollector picked by mode
public final class StageCollectingFlow implements Flow {
    public final Flow upstream;
    public final AppearancePreferenceStore owner;
    public final int mode;

    public StageCollectingFlow(Flow upstream, AppearancePreferenceStore owner, int mode) {
        this.upstream = upstream;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        // Modes 0 to 2 keep their numbers; any other value, for instance 3, 10 or -2, builds
        // variant 3.
        switch (mode) {
            case 0: {
                Object result = upstream.collect(new StageCollector(collector, owner, 0), completion);
                // Returning the marker unchanged lets the caller suspend until completion is
                // resumed; a finished collection returns Unit.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 1: {
                Object result = upstream.collect(new StageCollector(collector, owner, 1), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 2: {
                Object result = upstream.collect(new StageCollector(collector, owner, 2), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            default: {
                Object result = upstream.collect(new StageCollector(collector, owner, 3), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        }
    }
}
