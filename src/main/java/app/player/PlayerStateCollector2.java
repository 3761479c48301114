/*
 * Collects one of three settings streams for a PlayerViewModel2 and merges each emitted item into
 * the owner's UI state flow. Kind 0 copies stream badge settings, kind 1 copies the torrent stats
 * visibility flag, and any other kind applies a restored aspect mode. Each update builds a new
 * PlayerUiState from the latest value with a with-method and writes it with compareAndSet, so
 * concurrent writers to the same flow do not overwrite each other's fields. emit returns Unit
 * directly in every branch.
 */
package app.player;

import android.util.Log;

import com.sysalin.tv.core.torrent.TorrentSettingsData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PlayerStateCollector2 implements FlowCollector {
    /**
     * Fixed at construction, so one collector instance handles only one kind of item. The cast in
     * emit throws ClassCastException if an item of a different type arrives.
     */
    public final int kind;
    public final PlayerViewModel2 owner;

    public PlayerStateCollector2(PlayerViewModel2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        Object value;
        PlayerUiState playerUiState;
        // Each branch retries the copy until its compare-and-set on the UI state succeeds.
        switch (this.kind) {
            case 0:
                app.stream.StreamBadgeSettings streamBadgeSettings = (app.stream.StreamBadgeSettings) item;
                MutableStateFlow badgeStateFlow = this.owner.getUiState();
                do {
                    value = badgeStateFlow.getValue();
                    playerUiState = (PlayerUiState) value;
                } while (!badgeStateFlow.compareAndSet(value, playerUiState.withStreamBadges(streamBadgeSettings.getShowFileSizeBadges(), streamBadgeSettings.getShowAddonLogo(), streamBadgeSettings.getBadgePlacement())));
                return Unit.INSTANCE;
            case 1:
                TorrentSettingsData torrentSettingsData = (TorrentSettingsData) item;
                MutableStateFlow torrentStateFlow = this.owner.getUiState();
                do {
                    value = torrentStateFlow.getValue();
                    playerUiState = (PlayerUiState) value;
                } while (!torrentStateFlow.compareAndSet(value, playerUiState.withHideTorrentStats(torrentSettingsData.getHideTorrentStats())));
                return Unit.INSTANCE;
            default:
                PlaybackState restoredAspect = (PlaybackState) item;
                MutableStateFlow aspectStateFlow = this.owner.getUiState();
                // This first read serves only the comparison and the log; the loop below rereads
                // the value so that the swap starts from the latest state.
                PlaybackState currentAspect = ((PlayerUiState) aspectStateFlow.getValue()).getAspectMode();
                // This is an identity comparison. When the restored mode is already set, nothing
                // is logged and the flow is not written, so re-emitting the same mode produces no
                // new state.
                if (currentAspect != restoredAspect) {
                    Log.d("PlayerViewModel", "Aspect mode restored from device-local prefs: " + currentAspect + " -> " + restoredAspect);
                    do {
                        value = aspectStateFlow.getValue();
                        playerUiState = (PlayerUiState) value;
                    } while (!aspectStateFlow.compareAndSet(value, playerUiState.withAspectMode(restoredAspect)));
                }
                return Unit.INSTANCE;
        }
    }
}
