/*
 * Wraps collectors of an upstream Flow in an ItemPreview adapter tied to a LocalPlayerPreferences
 * owner, and the selector chooses one of four adapter variants. Unlike the other flows in this
 * package, it has one shared return after the switch, so each case breaks instead of returning. A
 * new adapter is built per collect call.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedFlow implements Flow {
    public final int selector;
    public final Flow upstream;
    public final LocalPlayerPreferences owner;

    public IndexedFlow(Flow flow, LocalPlayerPreferences owner, int selector) {
        this.selector = selector;
        this.upstream = flow;
        this.owner = owner;
    }

    // The selector picks the variant of the downstream adapter wrapped around the collector.
    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        Object collect;
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Unit unit = Unit.INSTANCE;
        // Selectors 0, 1 and 2 are passed through unchanged as the variant; any other value, e.g.
        // 9 or -1, becomes variant 3.
        switch (this.selector) {
            case 0:
                ItemPreview itemPreview = new ItemPreview(downstream, this.owner, 0);
                collect = this.upstream.collect(itemPreview, continuation);
                break;
            case 1:
                itemPreview = new ItemPreview(downstream, this.owner, 1);
                collect = this.upstream.collect(itemPreview, continuation);
                break;
            case 2:
                itemPreview = new ItemPreview(downstream, this.owner, 2);
                collect = this.upstream.collect(itemPreview, continuation);
                break;
            default:
                downstream = new ItemPreview(downstream, this.owner, 3);
                collect = this.upstream.collect(downstream, continuation);
                break;
        }
        // Every branch assigns collect before its break, so this check always sees the upstream
        // result: the suspension marker is returned, and anything else becomes Unit.
        return collect != coroutine_suspended ? unit : collect;
    }
}
