/*
 * Flow collector that applies emitted values to a HomeViewModel, with kind choosing the action.
 * Kind 0 reacts to a non-empty map by draining the pending metadata into the metadata cache. Kinds
 * 1 to 3 set a continue-watching flag in the UI state, and any other kind sets the card style. UI
 * state changes use a compare-and-set retry loop, so an update made by another writer between the
 * read and the write is not lost.
 */
package app.home3;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateUpdateCollector implements FlowCollector {
    public final int kind;
    public final HomeViewModel owner;

    public StateUpdateCollector(HomeViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object p1, Continuation continuation) {
        switch (kind) {
            case 0: {
                // The emitted map only triggers the merge and its contents are not used. An empty
                // emission leaves the pending metadata untouched.
                if (!((Map) p1).isEmpty()) {
                    HomeViewModel owner = this.owner;
                    Map pending = (Map) owner.getPendingMeta().getValue();
                    // Pending is read and then replaced with an empty map, so each batch read here
                    // is merged once.
                    owner.getPendingMeta().setValue(MapsKt.emptyMap());
                    if (!pending.isEmpty()) {
                        // Merge the pending entries into the cache
                        Map cache = owner.getMetaCache();
                        // metaCache is guarded by itself. On a key clash the pending value wins.
                        synchronized (cache) { cache.putAll(pending); }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean enabled = (Boolean) p1;
                MutableStateFlow uiState = this.owner.getUiState();
                Object old;
                HomeUiState current;
                // If compareAndSet fails because the state changed after the read, the loop
                // rereads it and rebuilds the new state from the fresh value. Kind 1 passes flag
                // number 1.
                do {
                    old = uiState.getValue();
                    current = (HomeUiState) old;
                } while (!uiState.compareAndSet(old,
                        current.withContinueWatchingFlag(1, enabled)));
                return Unit.INSTANCE;
            }
            case 2: {
                boolean enabled = (Boolean) p1;
                MutableStateFlow uiState = this.owner.getUiState();
                Object old;
                HomeUiState current;
                // Same retry loop as kind 1, passing flag number 2.
                do {
                    old = uiState.getValue();
                    current = (HomeUiState) old;
                } while (!uiState.compareAndSet(old,
                        current.withContinueWatchingFlag(2, enabled)));
                return Unit.INSTANCE;
            }
            case 3: {
                boolean enabled = (Boolean) p1;
                MutableStateFlow uiState = this.owner.getUiState();
                Object old;
                HomeUiState current;
                // Same retry loop as kind 1, passing flag number 3.
                do {
                    old = uiState.getValue();
                    current = (HomeUiState) old;
                } while (!uiState.compareAndSet(old,
                        current.withContinueWatchingFlag(3, enabled)));
                return Unit.INSTANCE;
            }
            default: {
                ContinueWatchingCardStyle style = (ContinueWatchingCardStyle) p1;
                MutableStateFlow uiState = this.owner.getUiState();
                Object old;
                // Same retry loop written inline: the assignment inside the call captures the
                // value read for this attempt, and that value is then used to build the
                // replacement.
                while (!uiState.compareAndSet(old = uiState.getValue(),
                        ((HomeUiState) old).withContinueWatchingCardStyle(style))) {}
                return Unit.INSTANCE;
            }
        }
    }
}
