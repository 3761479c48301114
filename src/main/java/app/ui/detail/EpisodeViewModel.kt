package app.ui.detail

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** What the episode page shows: whether the trailer preview is on (ProgressStateUpdater). */
data class EpisodeUiState(val showTrailerPreview: Boolean = false)

/**
 * The episode page's trailer settings (ProgressStateUpdater applies new trailer settings here):
 * whether trailers play, after which delay, muted or not, and the running trailer job.
 */
class EpisodeViewModel : ViewModel() {
    var trailerEnabled: Boolean = false
    var trailerDelayMs: Long = 0L
    var trailerMuted: Boolean = false
    var trailerJob: Job? = null
    val uiState = MutableStateFlow(EpisodeUiState())
}
