/*
 * Cleanup actions run when a disposable effect leaves composition, with the action selected by
 * kind. Kind 0 clears a stored callback and detaches an ExoPlayer from its PlayerView, kind 1
 * moves a cache entry's saved state into a map, and any other kind removes a key from two stores.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.Map;

import app.animation.AnimatedContentScope2;
import app.collection.CacheStorage;
import app.runtime.DisposableEffect;
import app.runtime.MutableState;
import app.saveable.CacheEntryHolder;
import app.saveable.CacheValue;
import app.snapshot.CacheStore;
import kotlin.jvm.functions.Function1;

public final class EffectDisposer implements DisposableEffect {
    public final int kind;
    public final Object target;
    public final Object key;
    public final Object holder;

    public EffectDisposer(Object target, Object key, Object holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.holder = holder;
    }

    @Override // app.runtime.DisposableEffect
    public final void dispose() {
        switch (this.kind) {
            case 0:
                ((Function1) ((MutableState) this.holder).getValue()).invoke(null);
                PlayerView playerView = (PlayerView) this.target;
                // Detaches only when the view still holds this same player, so a player attached
                // to the view later is left in place.
                if (playerView.getPlayer() == ((ExoPlayer) this.key)) {
                    playerView.setPlayer(null);
                }
                break;
            case 1:
                CacheEntryHolder entryHolder = (CacheEntryHolder) this.target;
                CacheStorage cacheStorage = entryHolder.entries;
                Object entryKey = this.key;
                // Identity check: saving happens only when the removed entry is this holder's own
                // CacheValue, not one registered later under the same key.
                if (cacheStorage.remove(entryKey) == ((CacheValue) this.holder)) {
                    CacheValue cacheValue = (CacheValue) this.holder;
                    Map savedValues = entryHolder.savedValues;
                    Map values = cacheValue.performSave();
                    // An empty save drops the key instead of storing an empty map.
                    if (values.isEmpty()) {
                        savedValues.remove(entryKey);
                    } else {
                        savedValues.put(entryKey, values);
                    }
                }
                break;
            default:
                ((CacheStore) this.target).remove(this.key);
                ((AnimatedContentScope2) this.holder).entries.remove(this.key);
                break;
        }
    }
}
