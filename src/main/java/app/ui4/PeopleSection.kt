/*
 * Runs one of three suspend tasks, chosen by the public constructor used. Mode 0 resets a level to
 * 1 and then samples the player's video surface until a filtered level is found. Mode 1 waits for
 * a configured delay and then marks the selected catalog entry as focused if nothing changed. Mode
 * 2 debounces the selection and reports a newly selected entry through a callback. Fields that a
 * mode does not use stay null, and each run path asserts non-null only on its own fields.
 */
package app.ui4

import android.view.TextureView
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import b4.LevelFilter
import app.playback.hasReachedEnd
import kotlinx.coroutines.delay
import app.home3.CatalogEntry
import app.home3.FocusedCatalogSelection
import com.sysalin.tv.data.local.TrailerSettings as PlaybackSettings

/**
 * The mode is fixed by the constructor used. Each mode reads only the fields its constructor
 * fills, and the `!!` reads depend on that pairing.
 */
class PeopleSection private constructor(
    private val mode: Int,
    private val enabled: Boolean,
    private val player: ExoPlayer?,
    private val playerViewState: MutableState<PlayerView?>?,
    private val levelState: MutableFloatState?,
    private val visibleState: State<Boolean>?,
    private val overlayState: State<Boolean>?,
    private val listState: LazyListState?,
    private val selectionState: State<FocusedCatalogSelection?>?,
    private val focusedKeyState: MutableState<String?>?,
    private val settings: PlaybackSettings?,
    private val lifecycleOwner: LifecycleOwner?,
    private val callback: ((Any?, Any?, Any?, Any?) -> Unit)?,
) {

    /**
     * Mode 1: delayed focus marking, with no player and no callback.
     */
    constructor(
        focusedKeyState: MutableState<String?>,
        enabled: Boolean,
        overlayState: State<Boolean>,
        listState: LazyListState,
        selectionState: MutableState<FocusedCatalogSelection?>,
        settings: PlaybackSettings,
        lifecycleOwner: LifecycleOwner,
    ) : this(
        1, enabled, null, null, null, null, overlayState, listState,
        selectionState, focusedKeyState, settings, lifecycleOwner, null,
    )

    /**
     * Mode 0: video level sampling, with no list, selection or focus state.
     */
    constructor(
        enabled: Boolean,
        player: ExoPlayer?,
        playerViewState: MutableState<PlayerView?>,
        levelState: MutableFloatState,
        visibleState: MutableState<Boolean>,
    ) : this(
        0, enabled, player, playerViewState, levelState, visibleState, null, null,
        null, null, null, null, null,
    )

    /**
     * Mode 2: debounced selection callback.
     */
    constructor(
        enabled: Boolean,
        listState: LazyListState,
        selectionState: MutableState<FocusedCatalogSelection?>,
        callback: (Any?, Any?, Any?, Any?) -> Unit,
        focusedKeyState: MutableState<String?>,
    ) : this(
        2, enabled, null, null, null, null, null, listState,
        selectionState, focusedKeyState, null, null, callback,
    )

    /**
     * Any mode other than 0 or 1 runs focusSelection; only 2 is ever set by a constructor.
     */
    suspend fun run() {
        when (mode) {
            0 -> syncPlayerView()
            1 -> checkFocus()
            else -> focusSelection()
        }
    }

    // Samples the video surface every 400 ms until a level is found or playback ends.
    private suspend fun syncPlayerView() {
        val levelState = levelState!!
        // The level is reset to 1 before any early return, so a disabled or hidden section still
        // leaves it at 1.
        levelState.floatValue = 1f

        if (!enabled || !visibleState!!.value) return

        val player = player ?: return

        val filter = LevelFilter(1, 0.toByte())
        val sampler = io.sentry.internal.debugmeta.c_2(4)
        try {
            delay(400)
            while (!hasReachedEnd(player.currentPosition, player.duration)) {
                if (player.isPlaying) {
                    // Only a TextureView surface is sampled. Any other surface, or a missing view,
                    // just waits for the next tick.
                    val textureView = playerViewState!!.value?.videoSurfaceView as? TextureView
                    if (textureView != null) {
                        val sample = sampler.v(textureView)
                        if (sample != null) {
                            val level = filter.filter(sample)
                            // The first non-null filtered level is stored and ends the loop.
                            if (level != null) {
                                levelState.floatValue = level
                                break
                            }
                        }
                    }
                }
                delay(400)
            }
        } finally {
            // Runs in finally, so it happens after a break, after playback ends and on
            // cancellation during a delay.
            sampler.u()
        }
    }

    private suspend fun checkFocus() {
        val listState = listState!!
        val overlayState = overlayState!!
        val selectionState = selectionState!!
        val focusedKeyState = focusedKeyState!!

        // Clearing first means every run starts with no focused key, and only a run that passes
        // every check after the wait sets one.
        focusedKeyState.value = null
        if (!enabled) return
        if (overlayState.value) return
        if (listState.isScrollInProgress) return

        val item = selectionState.value ?: return
        if (item.payload !is CatalogEntry) return

        // Negative values count as 0, and the wait is at least 150 ms: a delaySeconds of 2 gives
        // 2000 ms, and 0 gives 150 ms.
        val delayMillis = (settings!!.delaySeconds.coerceAtLeast(0) * 1000L).coerceAtLeast(150L)
        delay(delayMillis)

        // After the wait, the key is set only if the lifecycle is at least RESUMED, no overlay or
        // scroll is active, and the same item is still selected.
        if (!lifecycleOwner!!.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return

        if (enabled && !overlayState.value && !listState.isScrollInProgress) {
            if (selectionState.value?.focusKey == item.focusKey) {
                focusedKeyState.value = item.focusKey
            }
        }
    }

    private suspend fun focusSelection() {
        val selectionState = selectionState!!
        val focusedKeyState = focusedKeyState!!

        // Being disabled, having no selection or having a payload that is not a CatalogEntry
        // clears the focused key. An active scroll returns without changing it.
        if (!enabled) {
            focusedKeyState.value = null
            return
        }

        if (listState!!.isScrollInProgress) return

        val item = selectionState.value
        if (item == null) {
            focusedKeyState.value = null
            return
        }

        val entry = item.payload as? CatalogEntry
        if (entry == null) {
            focusedKeyState.value = null
            return
        }

        // An item that is already focused is skipped, so the callback does not fire twice for the
        // same key.
        if (item.focusKey == focusedKeyState.value) return

        // Debounces fast navigation: the callback fires only if the selection still has the same
        // focus key after 150 ms.
        delay(150)

        if (selectionState.value?.focusKey == item.focusKey) {
            callback!!.invoke(entry.focusKey, entry.itemId, entry.itemType, entry.addonBaseUrl)
            focusedKeyState.value = item.focusKey
        }
    }
}
