package app.alignment

import kotlin.math.abs

/**
 * Drops the reference itself and any candidate whose intercept gap and predicted-shift gap to it
 * are both under 3000 ms.
 */
internal class CandidateFilter(
    private val reference: ActivityCandidate,
    private val scale: Double
) : (ActivityCandidate) -> Boolean {

    override operator fun invoke(candidate: ActivityCandidate): Boolean {
        // Identity check, not equality: only this exact instance is dropped; an equal copy goes
        // through the gap test instead.
        if (candidate === reference) return false
        val interceptGap = abs(reference.interceptMs - candidate.interceptMs).toDouble()
        val predictionGap = abs(
            reference.scale * scale + reference.interceptMs -
                (scale * candidate.scale + candidate.interceptMs)
        )
        // Kept when either gap reaches 3000 ms, e.g. intercept gap 1500 and prediction gap 3200.
        return maxOf(interceptGap, predictionGap) >= 3000.0
    }
}
