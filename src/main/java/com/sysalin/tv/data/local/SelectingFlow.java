/*
 * Wraps collectors of an upstream Flow in a DownloadFlow adapter bound to a FlowOwner, and the
 * selector chooses among seven adapter variants. The selector and owner are fixed at construction.
 * Every collect call builds its own adapter, so repeated collections never share one adapter
 * instance. Each branch hands back the upstream's suspension marker unchanged and otherwise
 * completes with Unit.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SelectingFlow implements Flow {
    /**
     * Values 0 to 5 are used directly as the DownloadFlow variant; anything else, e.g. 6, 12 or
     * -1, maps to variant 6.
     */
    public final int selector;
    public final Flow upstream;
    public final FlowOwner owner;

    public SelectingFlow(Flow flow, FlowOwner owner, int selector) {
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
        // The owner is widened to Object and cast back to FlowOwner in every branch; the cast
        // always succeeds because the field already has that type.
        Object obj = this.owner;
        switch (i) {
            case 0:
                DownloadFlow downloadFlow = new DownloadFlow(downstream, (FlowOwner) obj, 0);
                collect = flow.collect(downloadFlow, continuation);
                // Comparing by identity against the marker lets the caller suspend and resume
                // later through continuation; a direct result is discarded in favour of Unit.
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            case 1:
                downstream = new DownloadFlow(downstream, (FlowOwner) obj, 1);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            case 2:
                downstream = new DownloadFlow(downstream, (FlowOwner) obj, 2);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            case 3:
                downstream = new DownloadFlow(downstream, (FlowOwner) obj, 3);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            case 4:
                downstream = new DownloadFlow(downstream, (FlowOwner) obj, 4);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            case 5:
                downstream = new DownloadFlow(downstream, (FlowOwner) obj, 5);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            // This branch covers every selector outside 0 to 5, not just 6.
            default:
                downstream = new DownloadFlow(downstream, (FlowOwner) obj, 6);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
        }
    }
}
