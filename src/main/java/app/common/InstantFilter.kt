package app.common

import java.time.Instant

/** Keeps the instants after [now] (kind 24: the next release still to come). */
class InstantFilter(private val now: Instant, @Suppress("unused") private val kind: Int) : (Instant) -> Boolean {
    override fun invoke(instant: Instant): Boolean = instant.isAfter(now)
}
