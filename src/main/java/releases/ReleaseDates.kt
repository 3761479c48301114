package releases

import java.time.LocalDate
import java.time.ZoneId

/** Release dates as the addons send them ("2024-05-01" or an ISO timestamp starting with the date). */
object ReleaseDates {
    @JvmStatic
    fun parseLocalDate(value: String): LocalDate? =
        runCatching { LocalDate.parse(value.trim().take(10)) }.getOrNull()

    /** Whether the date is today or earlier; null when it cannot be read. */
    @JvmStatic
    fun isReleased(value: String): Boolean? =
        parseLocalDate(value)?.let { !it.isAfter(LocalDate.now(ZoneId.systemDefault())) }
}
