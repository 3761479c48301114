package app.player

import androidx.media3.common.C
import app.alignment.ReferenceFetcher
import app.alignment.SubtitleSearchType
import com.sysalin.tv.domain.model.Subtitle
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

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

/** The video the auto-sync job checks its result against: the stream playing (its playback key). */
val PlayerViewModel2.currentVideoId: String get() = streamUrl

/** The subtitle whose sidecar is shown, which the auto-sync job aligns or replaces. */
val PlayerViewModel2.activeTargetUrl: String? get() = activeSubtitleId

/**
 * The auto-sync search, run by the first-commit [AutoSyncSubtitleJob]: the stream's embedded
 * subtitle tracks (read over byte ranges, see [ReferenceFetcher]) are the reference, the selected
 * subtitle the target, and on a startup search the other addon subtitles in its language are the
 * candidates. Text tracks, turned off while searching, come back on at the end.
 */
suspend fun PlayerViewModel2.runAutoSyncSearch(
    candidateScope: SubtitleSearchType,
    selectedSubtitle: Subtitle,
    selectedSubtitlePool: List<Subtitle>,
    playbackKey: String,
    currentUrl: String,
    probeGate: CompletableDeferred<Any?>,
    referenceHeaders: Map<String, String>,
    candidateSubtitlesByUrl: Map<String, Subtitle>,
    timingValidated: Boolean,
) {
    try {
        // A startup search leaves a subtitle whose timing was already validated alone.
        if (timingValidated && candidateScope == SubtitleSearchType.STARTUP_SEARCH) return
        val job = AutoSyncSubtitleJob(
            candidateScope, selectedSubtitle, ArrayList(selectedSubtitlePool), playbackKey, currentUrl, probeGate,
            referenceHeaders, this, LinkedHashMap(candidateSubtitlesByUrl), timingValidated,
        )
        coroutineScope { with(job) { execute() } }
    } finally {
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            .build()
        if (!probeGate.isCompleted) probeGate.complete(Unit)
    }
}
