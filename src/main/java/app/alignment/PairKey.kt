package app.alignment

/**
 * One candidate pair of the search: its group and what the correlation is asked for. Pick: target, match
 * and search are kept as the caller holds them, since only [crossCorrelateBest] receives them.
 */
internal data class PairKey(
    val group: CandidateGroup,
    val target: Any?,
    val match: Any?,
    val search: Any?,
    val allowEmptySeed: Boolean,
)

/**
 * The alignment of [entries] (the group representative's cues) against [reference], through
 * [AlignmentScheduler.alignCues]; null when they don't align. Pick: the other arguments are kept unused,
 * since alignCues makes its own seed and candidates.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun crossCorrelateBest(
    reference: List<app.player.SubtitleCue>,
    entries: List<Any?>,
    target: Any?,
    match: Any?,
    candidates: Map<String, kotlinx.coroutines.Deferred<ActivityCandidate?>>,
    search: Any?,
    allowEmptySeed: Boolean,
): AutoSyncTimelineRetimeResult? =
    AlignmentScheduler.alignCues(null, reference, entries.filterIsInstance<app.player.SubtitleCue>(), kotlin.coroutines.coroutineContext)
