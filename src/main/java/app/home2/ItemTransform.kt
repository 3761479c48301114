package app.home2

import app.dates.parseReleaseDate
import app.home3.CwVideoSummary
import java.time.Instant
import java.time.ZoneId

/** A video's release as an instant (kind 7): its date-time, else the start of its date; null without one. */
class ItemTransform(@Suppress("unused") private val kind: Int) : (CwVideoSummary) -> Instant? {
    override fun invoke(video: CwVideoSummary): Instant? =
        runCatching { Instant.parse(video.released) }.getOrNull()
            ?: video.released.parseReleaseDate()?.atStartOfDay(ZoneId.systemDefault())?.toInstant()
}
