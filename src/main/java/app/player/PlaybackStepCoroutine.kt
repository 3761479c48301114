/*
 * Suspend steps for the player and TV screens: resolving a stream and starting playback, loading
 * subtitle cues into UI state, scrolling a rail to a selected item, requesting focus with retries,
 * polling the player position, and extracting a YouTube source with one forced-refresh retry.
 * Methods that take a PlayerViewModel2 read and update its uiState flow. The subtitle loader first
 * writes a loading state and commits its result only if the selected subtitle still has the key
 * the load was started with. The class has no fields of its own.
 */
package app.player

import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import app.coroutines.MessageBuilders
import app.data.youtube.ArtworkUrls
import app.data.youtube.StreamExtractor
import app.logging.LogHelpers
import app.tmdb.CatalogState
import app.ui.detail.RetryHelper
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video
import app.lazylayout.f0_2
import g1.i1_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import retry.FocusRequester2

class PlaybackStepCoroutine {
    suspend fun resolveStream(owner: PlayerViewModel2, candidate: Stream, video: Video, streamChanged: Boolean) {
        val play = StreamResolver.resolvePlayableStream(owner, candidate)
        // The job reference is cleared once resolution returns, whether or not a playable stream
        // was found.
        owner.resolveJob = null
        if (play != null) StreamResolver.startPlayback(owner, play, video, streamChanged)
        else owner.uiState.update {
            it.copy(isLoading = false, errorMessage = owner.context.getString(R.string.youtube_resolution_failed))
        }
    }

    suspend fun loadSubtitleCues(owner: PlayerViewModel2, subtitle: Subtitle, key: String, clearExisting: Boolean) {
        // The extracting flag and the source key are set before any network work. With
        // clearExisting false, the previous cues and captured video position stay visible while
        // the reload runs; the captured cue is reset in both cases.
        owner.uiState.update {
            it.copy(
                isSubtitleAutoSyncExtracting = true,
                subtitleAutoSyncError = null,
                subtitleAutoSyncCues = if (clearExisting) emptyList() else it.subtitleAutoSyncCues,
                subtitleAutoSyncCapturedVideoMs = if (clearExisting) null else it.subtitleAutoSyncCapturedVideoMs,
                subtitleAutoSyncCapturedCue = null,
                subtitleAutoSyncSourceKey = key
            )
        }
        try {
            val loaded = SubtitleFetcher.loadSubtitleText(owner, subtitle.url, subtitle.lang, subtitle.headers)
            // Cues with blank text are dropped, so a file that has only blank cues ends with an
            // empty list and the no-lines error.
            val cues = SubtitleCueParser.parseCues(loaded, subtitle.url)
                .filter { it.text.isNotBlank() }
            // Ignore the result if another subtitle was selected meanwhile.
            val current = owner.uiState.value.selectedAddonSubtitle
            if (current?.let(SubtitleFetcher::subtitleKey) != key) return
            owner.uiState.update {
                it.copy(
                    subtitleAutoSyncCues = cues,
                    subtitleAutoSyncError = if (cues.isEmpty()) owner.context.getString(R.string.subtitle_timing_file_no_lines) else null,
                    isSubtitleAutoSyncExtracting = false,
                    subtitleAutoSyncSourceKey = key
                )
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that a cancelled load is not recorded as a subtitle
            // error.
            throw error
        } catch (error: Exception) {
            // This is the same stale-selection check as on the success path: a failure for a
            // subtitle that is no longer selected leaves the state that the newer load set
            // untouched.
            val current = owner.uiState.value.selectedAddonSubtitle
            if (current?.let(SubtitleFetcher::subtitleKey) != key) return
            owner.uiState.update {
                it.copy(
                    subtitleAutoSyncCues = emptyList(),
                    subtitleAutoSyncError = error.message ?: owner.context.getString(R.string.subtitle_timing_load_lines_failed),
                    isSubtitleAutoSyncExtracting = false,
                    subtitleAutoSyncSourceKey = key
                )
            }
        }
    }

    suspend fun scrollToStream(
        items: List<SubtitleLanguageRailItem>,
        listState: f0_2,
        selectedKey: String,
        autoScrollEnabled: Boolean
    ) {
        if (!autoScrollEnabled) return
        val index = items.indexOfFirst { it.key == selectedKey }
        // indexOfFirst gives -1 when no item has the key, and then no scroll happens.
        if (index >= 0) ListScrolling.scrollToIndex(listState, index)
    }

    suspend fun updateFocusRetry(
        appliedRef: i1_2<Boolean>,
        primaryRequester: FocusRequester2,
        fallbackRequester: FocusRequester2,
        enabled: Boolean
    ) {
        // Enabling marks appliedRef and focuses the primary requester. Disabling moves focus to
        // the fallback only if focus was applied earlier; otherwise it does nothing.
        if (enabled) {
            appliedRef.value = true
            RetryHelper.requestFocusWithRetry(2, primaryRequester)
        } else if (appliedRef.value) {
            RetryHelper.requestFocusWithRetry(2, fallbackRequester)
        }
    }

    suspend fun retryIfNonEmpty(
        catalog: CatalogState,
        appliedRef: FocusRequester2,
        invokeCallback: () -> Unit,
        enabled: Boolean
    ) {
        if (!enabled || catalog.items.isEmpty()) return
        // The callback runs only when the focus request reports success.
        if (RetryHelper.requestFocusWithRetry(2, appliedRef)) invokeCallback()
    }

    suspend fun pollPlayerPosition(
        player: ExoPlayer?,
        isShowing: Boolean,
        callbackState: i1_2<(Long, Long) -> Unit>
    ) {
        // A null player returns at once without calling the callback.
        val p = player ?: return
        while (true) {
            // isShowing is a value parameter, so it cannot change inside the loop. Called with
            // false, the method reports (0, 0) once and returns; called with true, it reports
            // every 250 ms until the coroutine is cancelled.
            if (!isShowing) {
                callbackState.value(0L, 0L)
                return
            }
            val pos = p.currentPosition.coerceAtLeast(0L)
            // ExoPlayer reports an unknown duration as a negative value, which is turned into 0
            // here. For example, a live stream at 5000 ms is reported as (5000, 0).
            val dur = p.duration.takeIf { it > 0 } ?: 0L
            // The callback is read from the state holder on every tick, so a replaced lambda takes
            // effect on the next report.
            callbackState.value(pos, dur)
            delay(250L)
        }
    }

    suspend fun extractYoutube(
        extractor: StreamExtractor,
        watchUrl: String,
        preferVideoOnly: Boolean
    ): ArtworkUrls? {
        // A blank URL returns null without logging anything.
        if (watchUrl.isBlank()) return null
        DebugLogger.log("Starting Kotlin extraction for ", StreamExtractor.logPreview(extractor, watchUrl), "InAppYouTubeExtractor")
        var result: ArtworkUrls? = null

        try {
            // Each attempt is limited to 30 s, so the two attempts together can take about 60 s.
            result = withTimeout(30000L) {
                extractor.extractPlayableSource(watchUrl, preferVideoOnly, forceRefreshConfig = false)
            }
        } catch (error: TimeoutCancellationException) {
            MessageBuilders.logMessage("Kotlin extractor timed out for ", watchUrl, "InAppYouTubeExtractor")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            LogHelpers.logWithDetail("Kotlin extractor failed for ", watchUrl, ": ", error.message, "InAppYouTubeExtractor")
        }

        // The second attempt runs only when the first timed out, threw, or returned null, and it
        // forces a config refresh.
        if (result == null) {
            Log.d("InAppYouTubeExtractor", "First attempt failed, retrying with fresh watch config...")
            try {
                result = withTimeout(30000L) {
                    extractor.extractPlayableSource(watchUrl, preferVideoOnly, forceRefreshConfig = true)
                }
            } catch (error: TimeoutCancellationException) {
                MessageBuilders.logMessage("Kotlin extractor retry timed out for ", watchUrl, "InAppYouTubeExtractor")
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                LogHelpers.logWithDetail("Kotlin extractor retry failed for ", watchUrl, ": ", error.message, "InAppYouTubeExtractor")
            }
        }

        if (result == null) {
            MessageBuilders.logMessage(
                "Kotlin extraction returned no playable source for ",
                StreamExtractor.logPreview(extractor, watchUrl),
                "InAppYouTubeExtractor"
            )
        } else {
            val watchPreview = StreamExtractor.logPreview(extractor, watchUrl)
            val videoPreview = StreamExtractor.logPreview(extractor, result.video)
            // Audio counts as present only when it is non-null and non-blank.
            val hasAudio = result.audio?.isNotBlank() == true
            Log.d(
                "InAppYouTubeExtractor",
                MessageBuilders.joinToBuilder("Kotlin extraction success for ", watchPreview, " (video=", videoPreview, ", audioPresent=")
                    .append(hasAudio).append(")").toString()
            )
        }
        return result
    }

    suspend fun retryFocusRequest(requester: FocusRequester2, suppressLogs: Boolean) {
        // When suppressLogs is true, no focus request is made at all.
        if (suppressLogs) return
        // runCatching swallows any exception from requestFocus; success here means that the call
        // did not throw.
        if (runCatching { requester.requestFocus() }.isSuccess) return
        // The first request failed; try once more after roughly one frame.
        delay(16L)
        // The outcome of the second attempt is ignored.
        runCatching { requester.requestFocus() }
    }
}
