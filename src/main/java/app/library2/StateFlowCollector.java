package app.library2;

import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import library.LibraryViewModel;

/**
 * $kind picks the handler: 0 takes an Int emission, 1 and every other value take a Set. Both Set
 * handlers recompute the whole UI state through applyFilters.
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
                    Pair pending = owner.getPendingOrder();
                    // Drop the pending selection once it no longer matches the emitted value.
                    if (pending == null || ((Number) pending.getFirst()).intValue() != intValue) {
                        owner.setPendingOrder(null);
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
                    owner.getSelectionSet().setValue(set);
                    MutableStateFlow uiState = owner.getUiStateFlow();
                    Object expected;
                    LibraryUiState updated;
                    // Retry until the state update is applied atomically.
                    do {
                        Object value;
                        expected = value = uiState.getValue();
                        // Only watchedMovieIds is replaced with set; every other field is kept.
                        // applyFilters may run several times when another writer wins the race.
                        updated = owner.applyFilters(((LibraryUiState) value).withWatchedMovieIds(set));
                    } while (!uiState.compareAndSet(expected, updated));
                    return Unit.INSTANCE;
                }
            default:
                {
                    Set set = (Set) obj;
                    LibraryViewModel owner = this.owner;
                    MutableStateFlow uiState = owner.getUiStateFlow();
                    Object value;
                    LibraryUiState current;
                    // Retry until the state update is applied atomically.
                    do {
                        // This branch writes set to watchedSeriesIds and, unlike kind 1, leaves
                        // selectionSet untouched.
                        value = uiState.getValue();
                        current = (LibraryUiState) value;
                    } while (!uiState.compareAndSet(value,
                            owner.applyFilters(current.withWatchedSeriesIds(set))));
                    return Unit.INSTANCE;
                }
        }
    }
}
