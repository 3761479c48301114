/*
 * Wraps an upstream Flow so that each collection passes its values through a new IndexedCollector
 * built from the downstream collector, the IndexOwner, the fixed index and a variant number chosen
 * by mode. The constructor takes the index before the mode, so swapping the two int arguments
 * compiles but changes behaviour.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that collects the upstream through an IndexedCollector carrying an index
public final class IndexedOwnerFlow implements Flow {
    public final IndexOwner owner;
    public final Flow upstream;
    public final int mode;             // collector variant handed to IndexedCollector

    public IndexedOwnerFlow(Flow upstream, IndexOwner owner, int index, int mode) {
        this.upstream = upstream;
        this.owner = owner;
        this.mode = mode;
        this.index = index;
    }

    /**
     * Handed unchanged to every IndexedCollector whatever the mode; the flow itself never reads it
     * otherwise.
     */
    public final int index;

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Modes 0 and 1 keep their numbers; any other value, for example 2, 7 or -3, builds
        // variant 2.
        switch (mode) {
            case 0: {
                IndexedCollector inner = new IndexedCollector(collector, owner, index, 0);
                Object r = upstream.collect(inner, continuation);
                return r == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r : Unit.INSTANCE;
            }
            case 1: {
                IndexedCollector inner = new IndexedCollector(collector, owner, index, 1);
                Object r = upstream.collect(inner, continuation);
                return r == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r : Unit.INSTANCE;
            }
            default: {
                IndexedCollector inner = new IndexedCollector(collector, owner, index, 2);
                Object r = upstream.collect(inner, continuation);
                return r == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r : Unit.INSTANCE;
            }
        }
    }
}
