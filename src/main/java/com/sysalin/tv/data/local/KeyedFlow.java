/*
 * Wraps collectors of an upstream Flow with an adapter that also carries a string key and a second
 * value, and the selector chooses the adapter class. Selector 0 pairs the key with a String value
 * in a CallbackAdapter. Any other selector pairs it with a ClearPointerLambda value in a
 * ToggleTomatoesEvent.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import sync.ClearPointerLambda;

public final class KeyedFlow implements Flow {
    public final String key;
    /**
     * Typed Object because the class it must have depends on selector; a mismatch shows up as
     * ClassCastException inside collect.
     */
    public final Object value;
    public final Flow upstream;
    public final int selector;

    /**
     * The argument order differs from the field order: upstream, key, value, then selector.
     */
    public KeyedFlow(Flow flow, String str, Object obj, int selector) {
        this.selector = selector;
        this.upstream = flow;
        this.key = str;
        this.value = obj;
    }

    // The selector decides the value's type and the adapter wrapped around the collector.
    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        Object collect;
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = this.selector;
        Flow flow = this.upstream;
        Object obj = this.value;
        switch (i) {
            case 0:
                CallbackAdapter callbackAdapter = new CallbackAdapter(downstream, this.key, (String) obj, 0);
                collect = flow.collect(callbackAdapter, continuation);
                // The upstream's suspension marker is returned as is, so the caller resumes later
                // through continuation; otherwise the result is Unit.
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
            default:
                downstream = new ToggleTomatoesEvent(downstream, this.key, (ClearPointerLambda) obj);
                collect = flow.collect(downstream, continuation);
                return collect != coroutine_suspended ? Unit.INSTANCE : collect;
        }
    }
}
