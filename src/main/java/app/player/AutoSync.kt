/*
 * Auto-sync entry points for the player view model: each one first checks AutoSyncSettings and
 * quietly stops when auto-sync is off. wrapExtractors wraps the extractor factory with the stream
 * URL and starts fetching the reference for that URL in the background. startSync checks its
 * preconditions, cancels any earlier job, disables text tracks and launches runAutoSyncSearch in
 * playerScope. autoSyncJob is the shared handle, replaced by startSync and cleared by
 * cancelSyncJob. Toasts are posted to the main thread through mainHandler.
 */
package app.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.media3.common.C
import androidx.media3.extractor.ExtractorsFactory
import app.alignment.AutoSyncFailure
import app.alignment.AutoSyncSettings
import app.alignment.ReferenceLoader
import app.alignment.SubtitleSearchType
import app.alignment.UrlAwareExtractorsFactory
import app.playback.ExtractorsFactoryWrapper
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Bound to the main looper, so showAutoSyncToast can be called from coroutine threads and the
 * Toast is still built on the main thread.
 */
val mainHandler = Handler(Looper.getMainLooper())

/**
 * A null failure and NO_MATCH share the generic message, while NO_REFERENCE and
 * REFERENCE_UNAVAILABLE share the no-reference message. Because the when is used as a value, it
 * must cover every case.
 */
fun autoSyncFailureMessage(context: Context, failure: AutoSyncFailure?): String {
    val messageRes = when (failure) {
        null -> R.string.autosync_toast_failed
        AutoSyncFailure.NO_REFERENCE,
        AutoSyncFailure.REFERENCE_UNAVAILABLE -> R.string.autosync_toast_failed_no_reference
        AutoSyncFailure.NO_MATCH -> R.string.autosync_toast_failed
    }
    return context.getString(messageRes)
}

/**
 * When auto-sync is disabled, the delegate is returned as it is. Otherwise the factory is wrapped
 * with the URL and the method returns without waiting for the prefetch.
 */
fun PlayerViewModel2.wrapExtractors(
    delegate: ExtractorsFactoryWrapper,
    url: String,
    headers: Map<String, String>,
): ExtractorsFactory {
    AutoSyncSettings.init(appContext)
    val context = appContext
    if (!AutoSyncSettings.isEnabled(context)) {
        return delegate
    }
    val wrapped = UrlAwareExtractorsFactory(delegate, url)
    AutoSyncSettings.init(context)
    if (!AutoSyncSettings.isEnabled(context)) {
        return wrapped
    }
    // Load the reference for this source in the background.
    playerScope.launch {
        ReferenceLoader.prefetch(url, headers)
    }
    return wrapped
}

/**
 * Clearing the field after cancelling means a later startSync does not cancel a job that has
 * already finished. Calling this with no job does nothing.
 */
fun PlayerViewModel2.cancelSyncJob() {
    autoSyncJob?.cancel()
    autoSyncJob = null
}

fun PlayerViewModel2.startSync(
    selectedSubtitle: Subtitle,
    candidateScope: SubtitleSearchType = SubtitleSearchType.STARTUP_SEARCH,
) {
    AutoSyncSettings.init(appContext)
    // A disabled setting, a blank subtitle language or a stream URL that is not http(s), such as a
    // local path, ends the call silently with no toast.
    if (!AutoSyncSettings.isEnabled(appContext) || selectedSubtitle.lang.isBlank() ||
        !(streamUrl.startsWith("http://", ignoreCase = true) ||
            streamUrl.startsWith("https://", ignoreCase = true))
    ) {
        return
    }
    // The key is the pair (hashCode, streamUrl). A second STARTUP_SEARCH with both values
    // unchanged returns here. A new URL replaces the stored pair. The pair is recorded before the
    // player check below, so it counts even if that check returns.
    if (candidateScope == SubtitleSearchType.STARTUP_SEARCH) {
        val viewModelHash = hashCode()
        val playbackKey = streamUrl
        // The startup search runs at most once for the same view model and playback.
        synchronized(AutoSyncSettings.lock) {
            if (!AutoSyncSettings.startupSearchEnabled.value) {
                return
            }
            val lastHash = AutoSyncSettings.lastStartupViewModelHash
            if (lastHash != null && lastHash == viewModelHash &&
                AutoSyncSettings.lastStartupPlaybackKey == playbackKey
            ) {
                return
            }
            AutoSyncSettings.lastStartupViewModelHash = viewModelHash
            AutoSyncSettings.lastStartupPlaybackKey = playbackKey
        }
    }
    val exoPlayer = player ?: return

    // Read now, so the search uses the values from this moment.
    val timingValidated = subtitleTimingValidated || subtitleTimingReviewed
    if (!supportsAutoSync(selectedSubtitle)) {
        showAutoSyncToast(appContext.getString(R.string.autosync_toast_failed_unsupported))
        return
    }
    autoSyncJob?.cancel()
    val playbackKey = streamUrl
    val referenceHeaders = streamHeaders.toMap()

    val currentUrl = selectedSubtitle.url
    // distinctBy keeps the first entry for each URL. If an addon subtitle has the same URL as
    // selectedSubtitle, the addon entry is the one kept.
    val uiSubtitles = (uiState.value as PlayerUiState).addonSubtitles
    val selectedSubtitlePool = (uiSubtitles + selectedSubtitle)
        .distinctBy { it.url }
    val candidateSubtitlesByUrl = selectedSubtitlePool.associateBy { it.url }
    // The probe's suspend lambda waits on this gate, so the probe stays blocked until the gate is
    // completed.
    val probeGate = CompletableDeferred<Any?>()
    if (!prepareAutoSyncProbe(selectedSubtitle) { probeGate.await() }) {
        showAutoSyncToast(appContext.getString(R.string.autosync_toast_failed))
        return
    }
    // Text tracks are turned off before the search job starts.
    exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
        .build()
    val job = playerScope.launch {
        this@startSync.runAutoSyncSearch(
            candidateScope,
            selectedSubtitle,
            selectedSubtitlePool,
            playbackKey,
            currentUrl,
            probeGate,
            referenceHeaders,
            candidateSubtitlesByUrl,
            timingValidated,
        )
    }
    // The handler runs whether the job finishes, fails or is cancelled, so a waiting probe is
    // always released. Calling complete on a deferred that is already completed has no effect.
    job.invokeOnCompletion { probeGate.complete(Unit) }
    autoSyncJob = job
}

/**
 * SELECTED_ONLY skips the once-per-playback startup check in startSync.
 */
fun PlayerViewModel2.startSelectedSync(selectedSubtitle: Subtitle) {
    startSync(selectedSubtitle, SubtitleSearchType.SELECTED_ONLY)
}

fun PlayerViewModel2.showAutoSyncToast(message: String) {
    mainHandler.post {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
    }
}
