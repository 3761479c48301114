/*
 * Lets a PluginDataStore expose an upstream Flow through a PluginStoreCollector, with mode picking
 * which of four collector variants handles each value. The store and the mode are fixed at
 * construction and reused for every collection.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Sends each upstream value through the PluginStoreCollector variant equal to mode. Any mode above 3
 * reuses variant 3.
 */
public final class FilteredFlow implements Flow {
    public final int mode;

    public final Flow upstream;

    /**
     * Passed to each new collector; this flow never reads it itself.
     */
    public final PluginDataStore owner;

    public FilteredFlow(Flow flow, PluginDataStore pluginDataStore, int i) {
        this.mode = i;
        this.upstream = flow;
        this.owner = pluginDataStore;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Negative modes also land in the default branch and use variant 3.
        switch (this.mode) {
            case 0:
                Object objCollect = this.upstream.collect(new PluginStoreCollector(flowCollector, this.owner, 0), continuation);
                // Returning the suspend marker unchanged lets the caller suspend along with the
                // upstream; a collection that completes yields Unit.
                return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
            case 1:
                Object objCollect2 = this.upstream.collect(new PluginStoreCollector(flowCollector, this.owner, 1), continuation);
                return objCollect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect2 : Unit.INSTANCE;
            case 2:
                Object objCollect3 = this.upstream.collect(new PluginStoreCollector(flowCollector, this.owner, 2), continuation);
                return objCollect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect3 : Unit.INSTANCE;
            default:
                Object objCollect4 = this.upstream.collect(new PluginStoreCollector(flowCollector, this.owner, 3), continuation);
                return objCollect4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect4 : Unit.INSTANCE;
        }
    }
}
