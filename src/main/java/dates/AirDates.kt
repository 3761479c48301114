package dates

import app.util.StringUtils
import java.time.LocalDate
import java.time.ZoneId

/*
 * Air dates of episodes as the continue-watching cards read them: an addon video date
 * ("2024-05-01" or an ISO date-time) taken at its leading yyyy-MM-dd.
 */

/** The air date's day, or null when it does not parse. */
fun parseAirDate(airDate: String): LocalDate? = StringUtils.parseDate(airDate)

/** True when the air date is today or earlier (device time zone), false when later, null when it does not parse. */
fun hasAired(airDate: String): Boolean? {
    val date = parseAirDate(airDate) ?: return null
    return !date.isAfter(LocalDate.now(ZoneId.systemDefault()))
}
