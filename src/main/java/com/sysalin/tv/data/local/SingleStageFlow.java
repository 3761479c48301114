/*
 * Wraps an upstream Flow so that each collection sends its values through a new
 * ThemeSelectionCollector made from the downstream collector, the AppearancePreferenceStore owner
 * and a variant number from mode.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that collects the upstream through a ThemeSelectionCollector picked by mode
public final class SingleStageFlow implements Flow {
    public final Flow upstream;
    public final AppearancePreferenceStore owner;
    public final int mode;

    public SingleStageFlow(Flow upstream, AppearancePreferenceStore owner, int mode) {
        this.upstream = upstream;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        // Only mode 0 picks variant 0; all other values, such as 1, 2 or -1, pick variant 1. A
        // suspended upstream collection is reported by returning the marker itself.
        switch (mode) {
            case 0: {
                Object result = upstream.collect(new ThemeSelectionCollector(collector, owner, 0), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            default: {
                Object result = upstream.collect(new ThemeSelectionCollector(collector, owner, 1), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        }
    }
}
