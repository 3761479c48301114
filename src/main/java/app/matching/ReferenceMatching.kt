package app.matching

import app.alignment.AlignmentScheduler
import app.alignment.AutoSyncTimelineRetimeResult
import app.alignment.Config
import app.alignment.LoadedSubtitle
import app.alignment.ReferenceTrack
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The first confident alignment of [cues] against the reference tracks in order (a track's own cues,
 * else those of its subtitle loaded in [loaded]), as `AlignmentScheduler` aligns against references;
 * [ensureActive] runs before each track. Pick: [target], the cues' activity, is kept unused, since
 * `alignCues` builds it again.
 */
@Suppress("UNUSED_PARAMETER")
internal fun matchReferenceTracks(
    references: List<*>?,
    cues: List<*>,
    loaded: Map<*, *>,
    target: Config,
    ensureActive: () -> Any?,
): AutoSyncTimelineRetimeResult? {
    val targetCues = AlignmentScheduler.toSubtitleCues(cues)
    for (track in references.orEmpty().filterIsInstance<ReferenceTrack>()) {
        ensureActive()
        val referenceCues = track.cues.ifEmpty { (loaded[track.id] as? LoadedSubtitle)?.cues?.let(AlignmentScheduler::toSubtitleCues).orEmpty() }
        val aligned = AlignmentScheduler.alignCues(track.id, referenceCues, targetCues, EmptyCoroutineContext)
        if (aligned != null && aligned.confident) return aligned
    }
    return null
}
