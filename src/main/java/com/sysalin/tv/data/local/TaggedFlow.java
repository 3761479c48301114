/*
 * Adapts an upstream Flow so its values pass through a CatalogRowsHolder bound to a
 * CacheRepository, and the selector chooses one of three adapter variants. The owner and selector
 * never change after construction, and each collect call creates a fresh adapter around the given
 * collector. Suspension is forwarded as the marker, and any completed result is replaced by Unit.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TaggedFlow implements Flow {
    public final int selector;
    public final Flow upstream;
    public final CacheRepository owner;

    public TaggedFlow(Flow flow, CacheRepository owner, int selector) {
        this.selector = selector;
        this.upstream = flow;
        this.owner = owner;
    }

    // The selector picks the variant of the downstream adapter wrapped around the collector.
    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        Object collectSync;
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = this.selector;
        Flow flow = this.upstream;
        Object obj = this.owner;
        // Selectors 0 and 1 keep their value as the variant; any other value, e.g. 2, 40 or -5,
        // falls to variant 2.
        switch (i) {
            case 0:
                CatalogRowsHolder catalogRowsHolder = new CatalogRowsHolder(downstream, (CacheRepository) obj, 0);
                collectSync = flow.collect(catalogRowsHolder, continuation);
                // An identity match on the marker means the upstream will resume through
                // continuation later, so the marker must reach the caller unchanged.
                return collectSync != coroutine_suspended ? Unit.INSTANCE : collectSync;
            case 1:
                catalogRowsHolder = new CatalogRowsHolder(downstream, (CacheRepository) obj, 1);
                collectSync = flow.collect(catalogRowsHolder, continuation);
                return collectSync != coroutine_suspended ? Unit.INSTANCE : collectSync;
            default:
                downstream = new CatalogRowsHolder(downstream, (CacheRepository) obj, 2);
                collectSync = flow.collect(downstream, continuation);
                return collectSync != coroutine_suspended ? Unit.INSTANCE : collectSync;
        }
    }
}
