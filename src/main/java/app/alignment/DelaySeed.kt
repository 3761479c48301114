package app.alignment

/**
 * The coarse anchor of a delay search: the best candidate, its margin over the best rival, the
 * refined candidate once the fine search ran, and the plateau of similar intercepts around it.
 */
internal data class DelaySeed(
    val anchor: ActivityCandidate,
    val margin: Double,
    val refined: ActivityCandidate?,
    val rangeFirst: Long,
    val rangeEnd: Long,
)
