package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import app.library2.LibraryViewModel
import requests.LibraryRefreshKey
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Shared coroutine body: the meaning of each field depends on [stage],
 * which is fixed by the constructor that was used.
 */
class SourceSyncCoroutine private constructor(
    private val stage: Int,
    private val target: Any?,
    private val source: Any?,
    private val holder: Any?,
    private val successMessageRes: Int,
    private val errorMessageRes: Int
) : suspend (CoroutineScope) -> Unit {

    /** Clears focus, waits a few frames and then requests focus on [focusRequester]. */
    constructor(focusManager: FocusManager, focusRequester: FocusRequester) :
        this(0, focusRequester, focusManager, null, 0, 0)

    /** Tries to get the player out of the paused state. */
    constructor(viewModel: PlayerViewModel) :
        this(1, viewModel, null, null, 0, 0)

    /** Waits a few frames and focuses the requester stored under the current key. */
    constructor(
        defaultRequester: FocusRequester,
        focusKeyState: MutableState<String?>,
        requesters: Map<String, FocusRequester>
    ) : this(2, defaultRequester, requesters, focusKeyState, 0, 0)

    /** Runs [action] for the mode of [request] while the request is still the active one. */
    constructor(
        viewModel: LibraryViewModel,
        request: LibraryRefreshKey,
        action: suspend (LibrarySourceMode) -> Unit,
        successMessageRes: Int,
        errorMessageRes: Int
    ) : this(3, action, request, viewModel, successMessageRes, errorMessageRes)

    override suspend fun invoke(scope: CoroutineScope) {
        when (stage) {
            0 -> {
                val focusManager = source as FocusManager
                val focusRequester = target as FocusRequester
                // Forced clearing drops focus even when the focused node would otherwise keep it.
                focusManager.clearFocus(true)
                // Waiting three frames lets the cleared focus settle before the new request.
                // requestFocus throws if the requester is not attached to a node, and that failure
                // is swallowed.
                repeat(3) { withFrameNanos { } }
                runCatching { focusRequester.requestFocus() }
            }
            1 -> {
                val viewModel = target as PlayerViewModel
                // There are at most 6 attempts with 120 ms after each, so up to 720 ms in total.
                // The loop stops early once playback is inactive, the player is null, or it is
                // playing steadily.
                for (attempt in 0 until 6) {
                    val active = isPlaybackActive(viewModel)
                    val uiStateFlow = viewModel.uiStateFlow
                    if (!active) {
                        return
                    }
                    val player = viewModel.player ?: return
                    val buffering = player.isBuffering()
                    val seeking = player.isSeeking()
                    // The player is already playing steadily, so the UI state is rewritten only if
                    // it still reports not playing.
                    if (player.isPlaying() && !buffering && !seeking) {
                        uiStateFlow.update { state ->
                            if (!state.isPlaying) state.copy(true, false) else state
                        }
                        return
                    }
                    // The player is unpaused and the UI is marked playing right away, then the
                    // state is checked again after the delay.
                    player.setPaused(false)
                    uiStateFlow.update { it.copy(true, false) }
                    delay(120L)
                }
            }
            2 -> {
                val defaultRequester = target as FocusRequester
                val focusKeyState = holder as MutableState<String?>
                val requesters = source as Map<String, FocusRequester>
                repeat(3) { withFrameNanos { } }
                val key = focusKeyState.value
                // A null key, or a key with no entry, falls back to the default requester.
                val requester = key?.let { requesters[it] } ?: defaultRequester
                try {
                    requester.requestFocus()
                } catch (e: Exception) {
                    // Focus request failures are ignored.
                }
            }
            else -> {
                val request = source as LibraryRefreshKey
                val viewModel = holder as LibraryViewModel
                val context = viewModel.context
                val uiStateFlow = viewModel.uiStateFlow
                val action = target as suspend (LibrarySourceMode) -> Unit
                try {
                    // The request can be replaced while the action suspends. It is checked again
                    // afterwards so that a stale result shows no message.
                    if (viewModel.isCurrentRequest(request)) {
                        action(request.sourceMode)
                        if (viewModel.isCurrentRequest(request)) {
                            uiStateFlow.update { it.copy(errorMessage = null) }
                            LibraryViewModel.showNotice(viewModel, context.getString(successMessageRes))
                        }
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it propagates instead of being shown as an
                    // error.
                    throw e
                } catch (e: Exception) {
                    if (viewModel.isCurrentRequest(request)) {
                        viewModel.showError(e.message ?: context.getString(errorMessageRes))
                    }
                } finally {
                    // The pending flag is cleared only while this request is still the active
                    // one, so a newer request keeps its own flag.
                    if (request == viewModel.pendingKey) {
                        uiStateFlow.update { it.copy(pendingOperation = false) }
                    }
                }
            }
        }
    }
}
