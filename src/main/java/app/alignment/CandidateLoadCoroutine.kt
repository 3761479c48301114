/*
 * Runs one cross-correlation job for a subtitle pair: invoke unpacks the pair key, calls
 * crossCorrelateBest, and tags the outcome with that same key.
 */
package app.alignment

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext

internal class CandidateLoadCoroutine(
    private val pairKey: PairKey,
    private val key: String,
    private val candidates: Map<String, Deferred<ActivityCandidate?>>
) {
    suspend operator fun invoke(): RetimeCandidateEvaluation {
        val group = pairKey.group
        val representative = group.representative
        val entries = representative.parsed.entries
        val target = pairKey.target
        val match = pairKey.match
        val search = pairKey.search
        val allowEmptySeed = pairKey.allowEmptySeed
        val reference = group.reference
        // The correlation runs in the AlignmentScheduler.retimeAnalysis context, so the calling
        // coroutine suspends until it returns; the deferred candidates are passed on without being
        // awaited here.
        val result = withContext(AlignmentScheduler.retimeAnalysis) {
            crossCorrelateBest(
                reference,
                entries,
                target,
                match,
                candidates,
                search,
                allowEmptySeed
            )
        }
        return RetimeCandidateEvaluation(pairKey, result)
    }
}
