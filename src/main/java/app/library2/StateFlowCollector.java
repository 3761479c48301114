package app.library2;

import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * $kind picks the handler: 0 takes an Int emission, 1 and every other value take a Set. Both Set
 * handlers recompute the whole UI state through deriveState.
 */
public final class StateFlowCollector implements FlowCollector {
    public final int $kind;
    public final LibraryViewModel owner;

    public StateFlowCollector(LibraryViewModel libraryViewModel, int i) {
        this.$kind = i;
        this.owner = libraryViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.$kind) {
            case 0:
                {
                    int intValue = ((Number) obj).intValue();
                    LibraryViewModel owner = this.owner;
                    Pair pending = owner.pendingSelection;
                    // Drop the pending selection once it no longer matches the emitted value.
                    if (pending == null || ((Number) pending.getFirst()).intValue() != intValue) {
                        owner.pendingSelection = null;
                    }
                    // refresh runs on every emission, whether or not the pending selection
                    // survived.
                    owner.refresh();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Set set = (Set) obj;
                    LibraryViewModel owner = this.owner;
                    owner.selectionSet.setValue(set);
                    MutableStateFlow uiState = owner.uiState;
                    Object expected;
                    LibraryUiState updated;
                    // Retry until the state update is applied atomically.
                    do {
                        Object value;
                        expected = value = uiState.getValue();
                        // The mask -33554433 clears only bit 25, so copy$default replaces only
                        // argument 25 with set and keeps every other field. deriveState may run
                        // several times when another writer wins the race.
                        updated = owner.deriveState(LibraryUiState.copy$default((LibraryUiState) value, null, null, null,
                                null, null, null, null, null, null, null, null, 0L, null, null, null, null, null, null,
                                0L, null, null, null, null, null, null, set, null, false, false, 0, 0, false, false,
                                null, null, null, false, null, null, false, null, null, -33554433, 1023));
                    } while (!uiState.compareAndSet(expected, updated));
                    return Unit.INSTANCE;
                }
            default:
                {
                    Set set = (Set) obj;
                    LibraryViewModel owner = this.owner;
                    MutableStateFlow uiState = owner.uiState;
                    Object value;
                    LibraryUiState current;
                    // Retry until the state update is applied atomically.
                    do {
                        // This branch writes set to argument 26 (mask -67108865 clears bit 26)
                        // and, unlike kind 1, leaves selectionSet untouched.
                        value = uiState.getValue();
                        current = (LibraryUiState) value;
                    } while (!uiState.compareAndSet(value,
                            owner.deriveState(LibraryUiState.copy$default(current, null, null, null, null, null, null,
                            null, null, null, null, null, 0L, null, null, null, null, null, null, 0L, null, null, null,
                            null, null, null, null, set, false, false, 0, 0, false, false, null, null, null, false,
                            null, null, false, null, null, -67108865, 1023))));
                    return Unit.INSTANCE;
                }
        }
    }
}
