/*
 * Collector that publishes each emitted HomeUiState to the shared home state in HomeComposablesKt,
 * replacing the previous value. It returns Unit at once and keeps no state of its own.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.home.HomeUiState;

import app.ondemand.HomeComposablesKt;

public final class StreamSessionCollector implements FlowCollector<HomeUiState> {
    public static final StreamSessionCollector INSTANCE = new StreamSessionCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(HomeUiState homeUiState, Continuation continuation) {
        HomeComposablesKt.setSharedHomeState(homeUiState);
        return Unit.INSTANCE;
    }
}
