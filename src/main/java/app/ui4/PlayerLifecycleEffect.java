/*
 * Holds the dispose step for one of two effects, chosen by which constructor built it. The player
 * variant detaches the observer and the listener, then releases the host. The home-screen variant
 * collects the main list's first visible position, the focus state and the per-row positions, and
 * hands them all to one eight-argument callback. The five Object fields are shared by both
 * variants, and dispose casts each one back according to kind.
 */
package app.ui4;

import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.home3.HomeScreenFocusState;
import app.home3.SelectionState;
import app.lazylayout.LazyListState;
import app.playback.PlayerHost;
import app.runtime.DisposableEffect;
import app.runtime.DisposableEffectScope;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function8;

/**
 * Kind 0 detaches the player from the lifecycle and its listener; kind 1 reports the current scroll positions.
 */
public final class PlayerLifecycleEffect implements DisposableEffect {
    /**
     * Only the second constructor sets this, to 1. Any value other than 0 takes the reporting
     * branch.
     */
    public final int kind;
    public final Object hostOrCallback;
    public final Object ownerOrListState;
    public final Object observerOrFocusState;
    public final Object playerOrSelection;
    public final Object listenerOrRowStates;

    public PlayerLifecycleEffect(DisposableEffectScope scope, PlayerHost playerHost, LifecycleOwner owner, PlayerLifecycleObserver observer,
            ExoPlayer exoPlayer, PlayerListener playerListener) {
        kind = 0;
        this.hostOrCallback = playerHost;
        this.ownerOrListState = owner;
        this.observerOrFocusState = observer;
        this.playerOrSelection = exoPlayer;
        this.listenerOrRowStates = playerListener;
    }

    @Override
    public final void dispose() {
        int kind = this.kind;
        Object listenerOrRowStates = this.listenerOrRowStates;
        Object playerOrSelection = this.playerOrSelection;
        Object observerOrFocusState = this.observerOrFocusState;
        Object ownerOrListState = this.ownerOrListState;
        Object hostOrCallback = this.hostOrCallback;
        switch (kind) {
            case 0:
                {
                    // Each removal is wrapped on its own and its failure is captured and dropped.
                    // This way a throwing removeObserver still lets the listener be removed and
                    // the host be released.
                    try {
                        Result.Companion companion = Result.Companion;
                        ((LifecycleOwner) ownerOrListState).getLifecycle().removeObserver((PlayerLifecycleObserver) observerOrFocusState);
                    } catch (Throwable th) {
                        Result.Companion companion = Result.Companion;
                        ResultKt.createFailure(th);
                    }
                    try {
                        ((ExoPlayer) playerOrSelection).removeListener((PlayerListener) listenerOrRowStates);
                    } catch (Throwable th) {
                        Result.Companion companion = Result.Companion;
                        ResultKt.createFailure(th);
                    }
                    PlayerHost playerHost = (PlayerHost) hostOrCallback;
                    // When the host is null, only the two removals happen.
                    if (playerHost != null) {
                        playerHost.release();
                    }
                    return;
                }
            default:
                {
                    Function8 callback = (Function8) hostOrCallback;
                    LazyListState listState = (LazyListState) ownerOrListState;
                    // The index and offset are read at dispose time, so they reflect the last
                    // scroll position.
                    Integer firstIndex = listState.scrollPosition.index.getIntValue();
                    Integer firstOffset = listState.scrollPosition.scrollOffset.getIntValue();
                    HomeScreenFocusState focusState = (HomeScreenFocusState) observerOrFocusState;
                    String focusedItemKey = focusState.focusedItemKey;
                    Map emptyMap = MapsKt.emptyMap();
                    SelectionState selection = (SelectionState) playerOrSelection;
                    Map rowPositions = selection.rowPositions;
                    Map rowStates = (Map) listenerOrRowStates;
                    // Builds a map from each row key to that row's first visible index, kept in
                    // the order rowStates iterates. MapsKt.plus then lays this map over
                    // selection.rowPositions, and on a shared key the value from rowIndexes wins.
                    // For example, {a=3} plus {a=5, b=0} gives {a=5, b=0}.
                    Map rowIndexes = new LinkedHashMap<>(MapsKt.mapCapacity(rowStates.size()));
                    for (Map.Entry entry : (Set<Map.Entry>) rowStates.entrySet()) {
                        rowIndexes.put(entry.getKey(), ((LazyListState) entry.getValue()).scrollPosition.index.getIntValue());
                    }
                    // The fourth argument is always an empty map. The focused row and item indexes
                    // are read from the focus state at dispose time.
                    callback.invoke(firstIndex, firstOffset, focusedItemKey, emptyMap, MapsKt.plus(rowPositions, rowIndexes), selection.selectedKey,
                            focusState.focusedRowIndex, focusState.focusedItemIndex);
                    return;
                }
        }
    }

    public PlayerLifecycleEffect(Function8 callback, LazyListState listState, HomeScreenFocusState focusState, SelectionState selection,
            Map rowStates) {
        kind = 1;
        this.hostOrCallback = callback;
        this.ownerOrListState = listState;
        this.observerOrFocusState = focusState;
        this.playerOrSelection = selection;
        this.listenerOrRowStates = rowStates;
    }
}
