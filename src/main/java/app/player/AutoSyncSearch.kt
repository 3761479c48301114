package app.player

import android.util.Log
import androidx.media3.common.C
import app.alignment.AlignmentScheduler
import app.alignment.AutoSyncFailure
import app.alignment.AutoSyncSettings
import app.alignment.AutoSyncTimelineRetimeResult
import app.alignment.IndexedEmbeddedTimeline
import app.alignment.ReferenceFetcher
import app.alignment.ReferenceLoader
import app.alignment.ReferenceTrack
import app.alignment.SidecarRetimer
import app.alignment.SubtitleSearchType
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Subtitle
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Image subtitles (VobSub, PGS) have no text timing to align. */
private val imageSubtitleExtensions = setOf("sub", "idx", "sup", "pgs")

/** True for a text subtitle on http(s): only those can be downloaded and aligned. */
fun PlayerViewModel2.supportsAutoSync(subtitle: Subtitle): Boolean {
    val url = subtitle.url
    if (!url.startsWith("http://", ignoreCase = true) && !url.startsWith("https://", ignoreCase = true)) return false
    val extension = url.substringBefore('?').substringBefore('#').substringAfterLast('/').substringAfterLast('.', "")
        .lowercase(Locale.ROOT)
    return extension !in imageSubtitleExtensions
}

/**
 * Readies the search for [subtitle]: false when nothing is playing. Once [awaitSearch] returns
 * (the search ended, however it ended) the subtitle's timing counts as reviewed.
 */
fun PlayerViewModel2.prepareAutoSyncProbe(subtitle: Subtitle, awaitSearch: suspend () -> Unit): Boolean {
    if (streamUrl.isBlank() || subtitle.url.isBlank()) return false
    playerScope.launch {
        awaitSearch()
        subtitleTimingReviewed = true
    }
    return true
}

/**
 * The auto-sync search: the stream's embedded subtitle tracks (read over byte ranges, see
 * [ReferenceFetcher]) are the reference, the selected subtitle the target. The first reference
 * (most cues first) that gives a confident alignment wins; an offset beyond the tolerance becomes
 * the subtitle delay. Text tracks, turned off while searching, come back on at the end.
 */
suspend fun PlayerViewModel2.runAutoSyncSearch(
    candidateScope: SubtitleSearchType,
    selectedSubtitle: Subtitle,
    selectedSubtitlePool: List<Subtitle>,
    playbackKey: String,
    currentUrl: String,
    probeGate: CompletableDeferred<Unit>,
    referenceHeaders: Map<String, String>,
    candidateSubtitlesByUrl: Map<String, Subtitle>,
    timingValidated: Boolean,
) {
    try {
        // A startup search leaves a subtitle whose timing was already validated alone.
        if (timingValidated && candidateScope == SubtitleSearchType.STARTUP_SEARCH) return
        val timeline = ReferenceLoader(0, playbackKey, HashMap<Any?, Any?>(referenceHeaders)).load() as IndexedEmbeddedTimeline
        val references = timeline.tracks.filterIsInstance<ReferenceTrack>().filter { it.cues.size >= 4 }
            .sortedByDescending { it.cues.size }
        if (references.isEmpty()) {
            val failure = if (timeline.source == ReferenceFetcher.UNAVAILABLE) AutoSyncFailure.REFERENCE_UNAVAILABLE else AutoSyncFailure.NO_REFERENCE
            showAutoSyncToast(autoSyncFailureMessage(appContext, failure))
            return
        }
        val headers = candidateSubtitlesByUrl[currentUrl]?.headers ?: selectedSubtitle.headers ?: emptyMap()
        val target = AlignmentScheduler.loadSubtitle(currentUrl, headers, language = selectedSubtitle.lang)
        if (target == null) {
            showAutoSyncToast(autoSyncFailureMessage(appContext, AutoSyncFailure.NO_MATCH))
            return
        }
        var result: AutoSyncTimelineRetimeResult? = null
        for (reference in references) {
            val aligned = withContext(AlignmentScheduler.retimeAnalysis) {
                AlignmentScheduler.align(reference.id, target.cues, reference.cues)
            }
            if (aligned != null && aligned.confident) {
                result = aligned
                break
            }
        }
        // The stream or the subtitle changed while aligning: the result is dropped.
        if (streamUrl != playbackKey) return
        if (result == null) {
            showAutoSyncToast(autoSyncFailureMessage(appContext, AutoSyncFailure.NO_MATCH))
            return
        }
        val offsetMs = result.alignmentInterceptMs.roundToLong()
        val toleranceMs = AutoSyncSettings.maxOffsetMs.value
        if (toleranceMs <= 0 || abs(offsetMs) > toleranceMs) {
            // A plain delay becomes the subtitle delay; any other alignment (drift, cut scenes)
            // retimes the shown sidecar's cues one by one, or falls back to its delay.
            val retimed = !result.alignmentSource.startsWith("delay-only") && activeSubtitleId == currentUrl &&
                SidecarRetimer.resolveAutoSync(this, currentUrl, result)
            if (!retimed) {
                uiState.update { it.copy(subtitleDelayMs = offsetMs) }
                rebindSubtitle()
            }
        }
        subtitleTimingValidated = true
        Log.d("SysalinAutoSync", "synced ${selectedSubtitle.lang} offset=$offsetMs source=${result.alignmentSource} pool=${selectedSubtitlePool.size}")
        showAutoSyncToast(appContext.getString(R.string.autosync_label_synced))
    } finally {
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            .build()
        if (!probeGate.isCompleted) probeGate.complete(Unit)
    }
}
