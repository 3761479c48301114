/*
 * Flow collector that copies each emitted value into the static ContinueWatchingRowItems.enabled
 * field. A value that is not a Boolean throws ClassCastException.
 */
package app.ondemand;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class BooleanFlowSink implements FlowCollector {
    public static final BooleanFlowSink INSTANCE = new BooleanFlowSink();

    @Override
    public final Object emit(Object value, Continuation completion) {
        ContinueWatchingRowItems.enabled = (Boolean) value;
        return Unit.INSTANCE;
    }
}
