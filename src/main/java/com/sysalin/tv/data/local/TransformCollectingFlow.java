/*
 * Wraps an upstream Flow so that each collection feeds a new PlayerSettingsCollector built from
 * the downstream collector, the PlayerSettingsDataStore owner and a variant number from mode.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that collects the upstream through a PlayerSettingsCollector picked by mode
public final class TransformCollectingFlow implements Flow {
    public final Flow upstream;
    public final PlayerSettingsDataStore owner;
    public final int mode;

    public TransformCollectingFlow(Flow upstream, PlayerSettingsDataStore owner, int mode) {
        this.upstream = upstream;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        // Only mode 0 picks variant 0; every other value, such as 1 or 4, picks variant 1.
        switch (mode) {
            case 0: {
                Object result = upstream.collect(new PlayerSettingsCollector(collector, owner, 0), completion);
                // The suspension marker goes back as is so the caller can resume later; otherwise
                // Unit signals that the collection has ended.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            default: {
                Object result = upstream.collect(new PlayerSettingsCollector(collector, owner, 1), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        }
    }
}
