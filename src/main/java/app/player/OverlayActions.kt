package app.player

import android.content.Context
import androidx.compose.runtime.MutableState

// The controls overlay's (AnimatedOverlayContent) callbacks and state holders; each kind is the control it is passed for.

/** The player's measured layout, held for the overlay's context action; no file reads a member. */
class PlayerLayoutMetrics

/** The seek bar's progress while the overlay shows; no file reads a member. */
class PlaybackProgressState

/** A control's action on [viewModel]'s session: 2 play/pause, 9/10 seek back/forward 10 s, 3 the more actions; other kinds do nothing. */
class PlayerAction(private val viewModel: PlayerViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> viewModel.playbackSession.togglePlayPause()
            9 -> viewModel.sendEvent(SeekByEvent(-10_000L))
            10 -> viewModel.sendEvent(SeekByEvent(10_000L))
            3 -> viewModel.playbackSession.toggleMoreActions()
        }
    }
}

/** The seek bar's value callback (kind 2): seeks the player to the position in ms. */
class PlayerValueAction(private val viewModel: PlayerViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 2) viewModel.player.seekTo((value as Number).toLong())
    }
}

/** Kind 0 refreshes the held ui state from the session; kind 1 seeks to the held time in ms. */
class PlayerStateAction(private val viewModel: PlayerViewModel, private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 0) (state as MutableState<PlayerUiState>).value = viewModel.uiState.value
        else viewModel.player.seekTo(state.value as Long)
    }
}

/** Hides the control row's extra actions when they show (as the route's dismiss does). */
class PlayerContextAction(
    private val viewModel: PlayerViewModel,
    private val context: Context,
    private val scrollState: MutableState<Boolean>,
    private val showControls: Boolean,
    private val progressState: MutableState<PlaybackProgressState>,
    private val uiState: MutableState<PlayerUiState>,
    private val layoutState: MutableState<PlayerLayoutMetrics>,
) : () -> Unit {
    override fun invoke() {
        if (viewModel.uiState.value.showControls) viewModel.playbackSession.toggleMoreActions()
    }
}

/** Calls [target] (kind 1: the overlay's dismiss). */
class ForwardingAction(private val kind: Int, private val target: () -> Unit) : () -> Unit {
    override fun invoke() = target()
}
