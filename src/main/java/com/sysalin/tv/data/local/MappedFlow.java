/*
 * Wraps an upstream Flow so that collecting it passes each value to a HeroSection collector
 * holding the stored owner object, with mode choosing one of three variants.
 */
package com.sysalin.tv.data.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final int mode;

    public final Flow upstream;

    /**
     * Typed Object and passed on without a cast, so the HeroSection variant that receives it sets
     * the type it must have.
     */
    public final Object owner;

    public MappedFlow(Flow flow, Object fetchRepository, int i) {
        this.mode = i;
        this.upstream = flow;
        this.owner = fetchRepository;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Modes 0 and 1 map to the variant with the same number; every other value, negative ones
        // included, uses variant 2.
        switch (this.mode) {
            case 0:
                Object objCollect = this.upstream.collect(new HeroSection(flowCollector, this.owner, 0), continuation);
                return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
            case 1:
                Object objCollect2 = this.upstream.collect(new HeroSection(flowCollector, this.owner, 1), continuation);
                return objCollect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect2 : Unit.INSTANCE;
            default:
                Object objCollect3 = this.upstream.collect(new HeroSection(flowCollector, this.owner, 2), continuation);
                return objCollect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect3 : Unit.INSTANCE;
        }
    }
}
