/*
 * Returns the IDs of reference tracks whose timing matches none of the others. Tracks with a
 * resolvable activity become candidates, and up to eight of them are grouped. The first member of
 * each of up to six groups is aligned against the first member of every other group.
 */
package app.alignment

import io.sentry.config.a_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.ensureActive

class ReferenceSelector(
    private val referenceRef: Ref.ObjectRef<Iterable<ReferenceTrack>>,
    private val referenceMap: LinkedHashMap<Any?, LoadedSubtitle>,
    private val coroutineContext: CoroutineContext,
) {
    suspend fun select(): Set<Any> {
        val candidates =
            referenceRef.element
                .mapNotNull { track ->
                    val loaded = AlignmentScheduler.resolveActivity(track, referenceMap) ?: return@mapNotNull null
                    CoilRequestOptions(
                        trackId = track.id,
                        config = loaded,
                        cueCount = track.cues.size,
                    )
                }
        val groups = candidates.take(8).groupByCompatible()
        val uniqueGroups = groups.take(6)
        // With fewer than three groups there is no third group to side with, so nothing is
        // excluded.
        if (uniqueGroups.size < 3) return emptySet()

        val agreement =
            Array(uniqueGroups.size) { i ->
                BooleanArray(uniqueGroups.size)
            }
        for (left in uniqueGroups.indices) {
            for (right in left + 1 until uniqueGroups.size) {
                // Checked before each of at most fifteen pairwise alignments.
                coroutineContext.ensureActive()
                val result =
                    alignDelayOnly(
                        uniqueGroups[left].first().config,
                        uniqueGroups[right].first().config,
                        uniqueGroups[right].first().cueCount,
                        false,
                        null,
                        false,
                        null,
                    )
                // Two groups agree when alignment succeeds with an offset within one second either
                // way; for example, -800 ms agrees and 1200 ms does not.
                val agrees = result != null && abs(result.offsetMs) <= 1_000
                agreement[left][right] = agrees
                agreement[right][left] = agrees
            }
        }

        // A group that agrees with no other group is excluded when two other groups agree with each other.
        val excluded = mutableSetOf<Any>()
        for (candidate in uniqueGroups.indices) {
            if (agreement[candidate].any { it }) continue
            // Example: with groups A, B and C where only A and B agree, C has no partner and A–B
            // is a supporting pair, so C's tracks are excluded; if no pair agrees, nothing is.
            val hasSupportingPair =
                uniqueGroups.indices.any { left ->
                    left != candidate &&
                        uniqueGroups.indices.any { right ->
                            right != candidate &&
                                right != left &&
                                agreement[left][right]
                        }
                }
            if (hasSupportingPair) {
                uniqueGroups[candidate].forEach { excluded.add(it.trackId) }
            }
        }
        return excluded
    }

    /**
     * Each candidate joins the first group for which a_2.C on that group's first config and the
     * candidate's config returns true, otherwise it starts a new group, so groups keep the order
     * of first appearance.
     */
    private fun List<CoilRequestOptions>.groupByCompatible(): List<MutableList<CoilRequestOptions>> {
        val groups = mutableListOf<MutableList<CoilRequestOptions>>()
        for (candidate in this) {
            val existing = groups.firstOrNull { group ->
                a_2.C(group.first().config, candidate.config)
            }
            if (existing != null) {
                existing.add(candidate)
            } else {
                groups.add(mutableListOf(candidate))
            }
        }
        return groups
    }
}
