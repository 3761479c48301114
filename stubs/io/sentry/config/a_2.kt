// Stands in for the shortened class io.sentry.config.a_2 that ReferenceSelector calls: its C tells
// whether two reference activities are the same timing (so only one of them is compared).
package io.sentry.config

import app.alignment.Config
import app.alignment.correlateAt
import kotlin.math.abs
import kotlin.math.max

object a_2 {
    /** Same timing: cue counts within 5% and the fine timelines overlapping at least 95% unshifted. */
    @JvmStatic
    internal fun C(first: Config, second: Config): Boolean {
        val countA = first.cueStarts.size
        val countB = second.cueStarts.size
        if (abs(countA - countB) > max(countA, countB) * 0.05) return false
        val score = correlateAt(first.fine, second.fine, 0) ?: return false
        return score >= 0.95
    }
}
