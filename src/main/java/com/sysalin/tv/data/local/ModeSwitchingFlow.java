/*
 * Wraps an upstream Flow and, on each collect call, builds one fresh collector around the
 * downstream collector: either a FlowTransformer or a ForwardingFlowCollector, with a variant
 * number looked up from mode. The table is fixed in the switch, so the mode alone decides both the
 * collector class and its number. Whichever collector is built, the upstream is collected once
 * through it and the result is reduced to the suspension marker or Unit.
 */
package com.sysalin.tv.data.local;

import app.privavia.ForwardingFlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that maps each mode to a FlowTransformer or ForwardingFlowCollector variant
public final class ModeSwitchingFlow implements Flow {
    /**
     * Shared by every collection of this flow; each collect call collects it again, with no
     * caching of earlier values.
     */
    public final Flow upstream;
    /**
     * Read only inside collect; values 0 to 20 have their own cases, and every other int, negative
     * or above 20, ends in the default branch.
     */
    public final int mode;

    /**
     * No range check is done on mode here; an out-of-range value only matters once collect runs
     * and lands in the default branch.
     */
    public ModeSwitchingFlow(Flow upstream, int mode) {
        this.upstream = upstream;
        this.mode = mode;
    }

    /**
     * Full table: FlowTransformer takes modes 0-5, 9, 12, 17-20 and the default as variants 0-5,
     * 6, 7, 8-11 and 12, an unbroken run from 0 to 12; ForwardingFlowCollector takes modes 6-8,
     * 10-11 and 13-16 as variants 6-8, 10-11 and 12-15, so variant 9 is never built.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        // Mode numbers and variant numbers are separate: modes 0 to 5 pass straight through to
        // FlowTransformer, modes 6 to 8 to ForwardingFlowCollector, and from mode 9 on the two classes
        // interleave with shifted numbers. Each collector class numbers its own variants.
        switch (mode) {
            // Modes 0 to 5 give FlowTransformer variants 0 to 5; this collector takes no owner,
            // only the downstream collector and its number.
            case 0: {
                Object result = upstream.collect(new FlowTransformer(collector, 0), completion);
                // The suspension marker must go back unchanged so the caller suspends and is later
                // resumed through completion; replacing it with Unit would make the caller treat
                // collection as already ended.
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 1: {
                Object result = upstream.collect(new FlowTransformer(collector, 1), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 2: {
                Object result = upstream.collect(new FlowTransformer(collector, 2), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 3: {
                Object result = upstream.collect(new FlowTransformer(collector, 3), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 4: {
                Object result = upstream.collect(new FlowTransformer(collector, 4), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 5: {
                Object result = upstream.collect(new FlowTransformer(collector, 5), completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 6: {
                // Mode 6 is the first ForwardingFlowCollector variant; its number equals the mode only for
                // modes 6 to 8 and 10 to 11.
                ForwardingFlowCollector inner = new ForwardingFlowCollector(collector, 6);
                // ForwardingFlowCollector is imported from app.privavia, while FlowTransformer is
                // used without an import in the other branches.
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 7: {
                ForwardingFlowCollector inner = new ForwardingFlowCollector(collector, 7);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 8: {
                ForwardingFlowCollector inner = new ForwardingFlowCollector(collector, 8);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 9: {
                // Mode 9 uses FlowTransformer variant 6, not ForwardingFlowCollector; FlowTransformer
                // numbering continues from 5.
                FlowTransformer inner = new FlowTransformer(collector, 6);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 10: {
                // Modes 10 and 11 keep their own numbers as ForwardingFlowCollector variants.
                ForwardingFlowCollector inner = new ForwardingFlowCollector(collector, 10);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 11: {
                ForwardingFlowCollector inner = new ForwardingFlowCollector(collector, 11);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            // Mode 12 returns to FlowTransformer as variant 7, one after the variant 6 used by
            // mode 9.
            case 12: {
                FlowTransformer inner = new FlowTransformer(collector, 7);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 13: {
                // From here ForwardingFlowCollector variants lag the mode by one: 13 gives 12, through 16
                // giving 15.
                ForwardingFlowCollector inner = new ForwardingFlowCollector(collector, 12);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 14: {
                ForwardingFlowCollector inner = new ForwardingFlowCollector(collector, 13);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 15: {
                ForwardingFlowCollector inner = new ForwardingFlowCollector(collector, 14);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 16: {
                ForwardingFlowCollector inner = new ForwardingFlowCollector(collector, 15);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            // Modes 17 to 20 are FlowTransformer variants 8 to 11, lagging the mode by nine; for
            // example, mode 19 builds variant 10.
            case 17: {
                FlowTransformer inner = new FlowTransformer(collector, 8);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 18: {
                FlowTransformer inner = new FlowTransformer(collector, 9);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 19: {
                FlowTransformer inner = new FlowTransformer(collector, 10);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            case 20: {
                FlowTransformer inner = new FlowTransformer(collector, 11);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
            // Mode 21 and every value the switch does not list, including negatives such as -1 and
            // large values such as 100, build FlowTransformer variant 12.
            default: {
                FlowTransformer inner = new FlowTransformer(collector, 12);
                Object result = upstream.collect(inner, completion);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
        }
    }
}
