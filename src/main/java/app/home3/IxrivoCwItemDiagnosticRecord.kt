package app.home3

/**
 * The diagnostic of one displayed continue-watching card with Ixrivo data: the content's alias,
 * the card's kind and source, the seed and shown episodes, how many exact history entries the
 * content has and the furthest of them, whether the seed is in that history (null without a seed
 * or for an in-progress card), whether the shown episode has a watch in it, and the [verdict].
 */
data class IxrivoCwItemDiagnosticRecord(
    val alias: String,
    val kind: IxrivoCwItemKind,
    val source: IxrivoCwItemSource,
    val seedEpisode: IxrivoEpisodeKey?,
    val shownEpisode: IxrivoEpisodeKey?,
    val exactHistoryCount: Int,
    val furthestEpisode: IxrivoEpisodeKey?,
    val seedInExactHistory: Boolean?,
    val episodeWatched: Boolean,
    val verdict: IxrivoCwItemVerdict,
)
