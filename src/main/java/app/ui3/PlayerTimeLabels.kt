package app.ui3

import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The instant of an epoch-millisecond time. */
fun playerInstantOf(ms: Long): Instant = Instant.ofEpochMilli(ms)

/** The zone the live picker shows times in: no user state holds one, so the device's zone. */
@Suppress("UNUSED_PARAMETER")
fun playerIpTimeZoneId(userState: MutableState<*>): ZoneId = ZoneId.systemDefault()

/** The instant's clock time (HH:mm) in [zone]. */
fun playerFormatTime(instant: Instant, zone: ZoneId): String = DateTimeFormatter.ofPattern("HH:mm").withZone(zone).format(instant)

/** "Live now" for the live programme, "Ended" for a past one, else "In N min" (hours past 60 minutes). */
fun channelRelativePickerLabel(startMs: Long, stopMs: Long, isLive: Boolean): String {
    val now = System.currentTimeMillis()
    val mins = (startMs - now) / 60_000L
    return when {
        isLive -> "Live now"
        stopMs <= now -> "Ended"
        mins < 60 -> "In ${mins.coerceAtLeast(0)} min"
        else -> "In ${mins / 60} h"
    }
}
