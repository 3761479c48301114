/*
 * Holds one of three handlers, picked by the constructor that ran: mode 0 resets a group of
 * states, mode 1 closes detail-screen layers in priority order or falls back to a callback, and
 * mode 2 starts playback of a continue-watching item. The five Any? fields hold different types
 * per mode and are cast back in invoke, so each mode works only with objects passed through its
 * own constructor.
 */
package app.sidebar

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.detail.CloseOverlay
import app.detail.ClosePanel
import app.detail.DetailOverlayState
import app.ui.detail.DetailUiState
import app.ui.detail.DetailViewModel
import app.detail.RowLoadAction
import app.home3.ContentItem
import app.home3.HomeUiState
import app.home3.InProgressItem
import app.home3.NextUpItem
import app.home3.itemId
import app.state.IntStateUpdates
import com.sysalin.tv.domain.model.TraktCommentReview

class PlaybackStateAction : () -> Unit {
    val mode: Int
    val playerState: MutableIntState
    val loading: MutableState<Any?>
    val flag: MutableState<Any?>
    /**
     * These slots change meaning with mode; for example, callback is a MutableState in mode 0, a
     * () -> Unit in mode 1 and a MutableIntState in mode 2.
     */
    val review: Any?
    val state: Any?
    val callback: Any?
    val resumeState: Any?
    val episodeState: Any?

    constructor(
        playerState: MutableIntState,
        loading: MutableState<Any?>,
        flag: MutableState<Any?>,
        review: MutableState<Any?>,
        state: MutableState<Any?>,
        callback: MutableState<Any?>,
        resumeState: MutableState<Any?>,
        episodeState: MutableState<Any?>
    ) {
        this.mode = 0
        this.playerState = playerState
        this.loading = loading
        this.flag = flag
        this.review = review
        this.state = state
        this.callback = callback
        this.resumeState = resumeState
        this.episodeState = episodeState
    }

    constructor(
        state: HomeUiState,
        playerState: MutableIntState,
        loading: MutableState<Any?>,
        flag: MutableState<Any?>,
        callback: MutableIntState,
        resumeState: (String, Int?, Int?, Boolean) -> Unit,
        episodeState: ContentItem,
        review: MutableState<Any?>
    ) {
        // Constructors do not follow mode order: the second constructor sets mode 2 and the third
        // sets mode 1.
        this.mode = 2
        this.state = state
        this.playerState = playerState
        this.loading = loading
        this.flag = flag
        this.callback = callback
        this.resumeState = resumeState
        this.episodeState = episodeState
        this.review = review
    }

    constructor(
        review: TraktCommentReview?,
        state: DetailViewModel,
        callback: () -> Unit,
        playerState: MutableIntState,
        loading: MutableState<Any?>,
        resumeState: MutableIntState,
        episodeState: MutableIntState,
        flag: MutableState<Any?>
    ) {
        this.mode = 1
        this.review = review
        this.state = state
        this.callback = callback
        this.playerState = playerState
        this.loading = loading
        this.resumeState = resumeState
        this.episodeState = episodeState
        this.flag = flag
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val reviewState = review as MutableState<Any?>
                val stateValue = state as MutableState<Any?>
                val callbackState = callback as MutableState<Any?>
                val resumeValue = resumeState as MutableState<Any?>
                val episodeValue = episodeState as MutableState<Any?>
                IntStateUpdates.assign(1, playerState)
                loading.value = false
                flag.value = true
                reviewState.value = null
                stateValue.value = null
                callbackState.value = null
                resumeValue.value = null
                episodeValue.value = false
            }
            1 -> {
                val currentEpisodeComment = review as TraktCommentReview?
                val viewModel = state as DetailViewModel
                val retryAction = callback as () -> Unit
                val panelState = resumeState as MutableIntState
                val overlayCounter = episodeState as MutableIntState
                // Exactly one branch runs per call, in this order: a non-null comment, an open
                // panel, an open overlay, otherwise the fallback callback.
                if (currentEpisodeComment != null) {
                    // While a comment is present, playerState is set to 0 and RowLoadAction is
                    // sent instead of closing a panel or overlay.
                    playerState.intValue = 0
                    viewModel.onEvent(RowLoadAction)
                } else if ((loading.value as DetailUiState).isPanelOpen) {
                    IntStateUpdates.assign(1, panelState)
                    viewModel.onEvent(ClosePanel)
                } else if ((loading.value as DetailUiState).isOverlayOpen) {
                    // Each overlay close increments the counter by one before the overlay is
                    // hidden through flag and the view model is notified.
                    overlayCounter.intValue = overlayCounter.intValue + 1
                    DetailOverlayState.setVisible(flag, false)
                    viewModel.onEvent(CloseOverlay)
                } else {
                    retryAction()
                }
            }
            else -> {
                val homeState = state as HomeUiState
                val counter = callback as MutableIntState
                val onPlay = resumeState as (String, Int?, Int?, Boolean) -> Unit
                val selected = episodeState as ContentItem
                val pending = review as MutableState<Any?>
                val selectedIndex = if (homeState.continueWatchingItems.size <= 1) {
                    null
                } else {
                    // The index is clamped to 0 through size minus 2; for example, 5 items with
                    // playerState 7 give 3, and playerState -1 gives 0. With 0 or 1 items the
                    // index is null.
                    playerState.intValue.coerceAtMost(homeState.continueWatchingItems.size - 2).coerceAtLeast(0)
                }
                // A non-null index pairs with the "continue_watching" key in loading; a null index
                // clears both loading and flag.
                loading.value = if (selectedIndex != null) "continue_watching" else null
                flag.value = selectedIndex
                counter.intValue = counter.intValue + 1
                val progress = selected.itemId()
                // Season and episode come from the progress of an InProgressItem or from the info
                // of a NextUpItem.
                val seasonNumber = when (selected) {
                    is InProgressItem -> selected.progress.season
                    is NextUpItem -> selected.info.season
                }
                val episodeNumber = when (selected) {
                    is InProgressItem -> selected.progress.episode
                    is NextUpItem -> selected.info.episode
                }
                // The last argument is true only for a NextUpItem; pending is cleared after onPlay
                // returns.
                onPlay(progress, seasonNumber, episodeNumber, selected is NextUpItem)
                pending.value = null
            }
        }
    }
}
