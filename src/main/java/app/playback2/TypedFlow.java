/*
 * Collects source once through a ForwardingFlowCollector whose variant number follows type: 0
 * gives 5, 1 gives 9, 2 gives 16, and any other value gives 17. Each branch returns
 * COROUTINE_SUSPENDED when collection suspends and Unit otherwise.
 */
package app.playback2;

import app.privavia.ForwardingFlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow wrapper in which type selects which ForwardingFlowCollector variant wraps the downstream collector.
 */
public final class TypedFlow implements Flow {
    public final int type;
    public final Flow source;

    public TypedFlow(Flow source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Negative values and values above 2 both fall through to the innermost else.
        int i = type;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Default variant 17 covers every type other than 0, 1 and 2.
                    ForwardingFlowCollector forwardingCollector = new ForwardingFlowCollector(collector, 17);
                    Object result = source.collect(forwardingCollector, continuation);
                    // Whatever source.collect returns without suspending is discarded in favor of
                    // Unit.
                    if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return Unit.INSTANCE;
                    } else {
                        return result;
                    }
                } else {
                    // Type 2 uses variant 16.
                    ForwardingFlowCollector forwardingCollector = new ForwardingFlowCollector(collector, 16);
                    Object result = source.collect(forwardingCollector, continuation);
                    if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return Unit.INSTANCE;
                    } else {
                        return result;
                    }
                }
            } else {
                // Type 1 uses variant 9.
                ForwardingFlowCollector forwardingCollector = new ForwardingFlowCollector(collector, 9);
                Object result = source.collect(forwardingCollector, continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return Unit.INSTANCE;
                } else {
                    return result;
                }
            }
        } else {
            // Type 0 uses variant 5. The downstream collector is wrapped, never passed to source
            // directly.
            ForwardingFlowCollector forwardingCollector = new ForwardingFlowCollector(collector, 5);
            Object result = source.collect(forwardingCollector, continuation);
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return Unit.INSTANCE;
            } else {
                return result;
            }
        }
    }
}
