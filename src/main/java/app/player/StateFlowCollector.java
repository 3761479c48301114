/*
 * Writes flow values into the PlayerUiState held by a PlayerViewModel2's MutableStateFlow, with
 * the constructor's mode picking the field. Mode 0 applies a Boolean through withPipMode, mode 1
 * applies a Boolean through withTunneledSurfaceFill, and any other mode applies a Pair of Booleans
 * through withLoading. Each write is a loop of read, copy and compareAndSet, so if another writer
 * changes the state between the read and the set, the loop retries instead of overwriting that
 * change.
 */
package app.player;

import android.util.Log;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateFlowCollector implements FlowCollector {

    public final int mode;
    public final PlayerViewModel2 viewModel;

    public StateFlowCollector(PlayerViewModel2 viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.mode) {
            case 0: {
                boolean isInPipModeChanged = ((Boolean) value).booleanValue();
                MutableStateFlow uiState = this.viewModel.getUiState();
                Object current;
                PlayerUiState state;
                do {
                    current = uiState.getValue();
                    state = (PlayerUiState) current;
                } while (!uiState.compareAndSet(current,
                        state.withPipMode(isInPipModeChanged)));
                return Unit.INSTANCE;
            }
            case 1: {
                boolean visible = ((Boolean) value).booleanValue();
                MutableStateFlow uiState = this.viewModel.getUiState();
                // When the stored flag already equals the new value, nothing is logged or written.
                // The loop still rereads the state, so a change made after this check is not lost.
                if (((PlayerUiState) uiState.getValue()).getTunneledSurfaceFill() != visible) {
                    Log.d("PlayerViewModel", "Tunneled surface fill restored from device-local prefs: " + visible);
                    Object current;
                    PlayerUiState state;
                    do {
                        current = uiState.getValue();
                        state = (PlayerUiState) current;
                    } while (!uiState.compareAndSet(current,
                            state.withTunneledSurfaceFill(visible)));
                }
                return Unit.INSTANCE;
            }
            default: {
                // The Pair's first Boolean is loading and the second is buffering; a value of any
                // other shape fails its cast.
                Pair reducedState = (Pair) value;
                boolean loading = ((Boolean) reducedState.component1()).booleanValue();
                boolean isBuffering = ((Boolean) reducedState.component2()).booleanValue();
                MutableStateFlow uiState = this.viewModel.getUiState();
                Object current;
                while (!uiState.compareAndSet(current = uiState.getValue(),
                        ((PlayerUiState) current).withLoading(loading, isBuffering))) {
                }
                return Unit.INSTANCE;
            }
        }
    }
}
