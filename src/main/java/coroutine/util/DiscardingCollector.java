/*
 * Collector that ignores every emitted value and returns Unit at once, for a flow that is
 * collected only for its side effects or its completion.
 */
package coroutine.util;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DiscardingCollector implements FlowCollector<Unit> {
    public static final DiscardingCollector INSTANCE = new DiscardingCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Unit unit, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
