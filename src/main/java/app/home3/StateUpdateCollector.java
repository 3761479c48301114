package app.home3;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Kind picks the owner state that each emission updates: 0 merges pending meta into metaCache, 1
 * to 3 set a boolean in uiState, and any other kind sets the card style.
 */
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
                // An empty emission does nothing and leaves pendingMeta untouched.
                if (!((Map) p1).isEmpty()) {
                    HomeViewModel owner = this.owner;
                    // pendingMeta is read and reset to an empty map before the merge, so that
                    // batch is merged only once.
                    Map pending = (Map) owner.pendingMeta.getValue();
                    owner.pendingMeta.setValue(MapsKt.emptyMap());
                    if (!pending.isEmpty()) {
                        // Merge the pending entries into the cache
                        MutableStateFlow cache = owner.metaCache;
                        Object old;
                        // Retries until no other writer changed metaCache between the read and the
                        // write. On a key clash the pending value wins, because it is the
                        // right-hand side of plus.
                        while (!cache.compareAndSet(old = cache.getValue(), MapsKt.plus((Map) old, pending))) {}
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean enabled = (Boolean) p1;
                MutableStateFlow uiState = this.owner.uiState;
                Object old;
                HomeUiState current;
                // Retry loop: if uiState changed after the read, the copy is rebuilt from the
                // newer state. In cases 1 to 3 only the slot that receives enabled differs, and
                // that slot decides which flag is set.
                do {
                    old = uiState.getValue();
                    current = (HomeUiState) old;
                } while (!uiState.compareAndSet(old,
                        HomeUiState.copy(current, null, null, null, false, false, null, 0, null, false, false, false, null, null,
                        null, false, null, false, false, false, false, false, 0, false, false, null, 0, 0, 0, null,
                        null, null, null, null, null, false, null, null, null, false, null, null, null, false,
                        false, enabled, false, false, null, false, null, null, null, null, false, null, -1,
                        16769023)));
                return Unit.INSTANCE;
            }
            case 2: {
                boolean enabled = (Boolean) p1;
                MutableStateFlow uiState = this.owner.uiState;
                Object old;
                HomeUiState current;
                do {
                    old = uiState.getValue();
                    current = (HomeUiState) old;
                } while (!uiState.compareAndSet(old,
                        HomeUiState.copy(current, null, null, null, false, false, null, 0, null, false, false, false, null, null,
                        null, false, null, false, false, false, false, false, 0, false, false, null, 0, 0, 0, null,
                        null, null, null, null, null, false, null, null, null, false, null, null, null, false,
                        false, false, enabled, false, null, false, null, null, null, null, false, null, -1,
                        16760831)));
                return Unit.INSTANCE;
            }
            case 3: {
                boolean enabled = (Boolean) p1;
                MutableStateFlow uiState = this.owner.uiState;
                Object old;
                HomeUiState current;
                do {
                    old = uiState.getValue();
                    current = (HomeUiState) old;
                } while (!uiState.compareAndSet(old,
                        HomeUiState.copy(current, null, null, null, false, false, null, 0, null, false, false, false, null, null,
                        null, false, null, false, false, false, false, false, 0, false, false, null, 0, 0, 0, null,
                        null, null, null, null, null, false, null, null, null, false, null, null, null, false,
                        false, false, false, enabled, null, false, null, null, null, null, false, null, -1,
                        16744447)));
                return Unit.INSTANCE;
            }
            default: {
                ContinueWatchingCardStyle style = (ContinueWatchingCardStyle) p1;
                MutableStateFlow uiState = this.owner.uiState;
                Object old;
                // Same retry loop, but the emitted ContinueWatchingCardStyle is placed into the
                // copy.
                while (!uiState.compareAndSet(old = uiState.getValue(),
                        HomeUiState.copy((HomeUiState) old, null, null, null, false, false, null, 0, null, false, false, false, null,
                        null, null, false, null, false, false, false, false, false, 0, false, false, null, 0, 0, 0,
                        null, null, null, null, null, null, false, null, null, null, false, null, null, null, false,
                        false, false, false, false, style, false, null, null, null, null, false, null, -1, 16711679))) {}
                return Unit.INSTANCE;
            }
        }
    }
}
