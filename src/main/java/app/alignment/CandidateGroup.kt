/*
 * Groups catalog resolvers under one representative and carries mutable search progress: started
 * reference keys, attempts and the best fit.
 */
package app.alignment

import java.util.HashSet

class CandidateGroup(
    val representative: CatalogDetailResolver,
    val members: List<CatalogDetailResolver>,
    val owner: AlignmentCache?,
    val preflightEvidenceByReferenceKey: Map<*, *>,
    val rankedReferences: List<*>,
    val reference: List<app.player.SubtitleCue> = emptyList(),
) {
    val startedReferenceKeys = HashSet<Any?>()
    var attemptCount = 0
    var bestFit: GroupFit? = null
    /**
     * Starts at negative infinity so that any finite score beats it.
     */
    var bestScore = Double.NEGATIVE_INFINITY
    val noFit = CueGroupIndex()
    var isFinished = false
}
