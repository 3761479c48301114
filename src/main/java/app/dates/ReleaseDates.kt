package app.dates

import app.util.StringUtils
import java.time.LocalDate

/** The release date (leading yyyy-MM-dd) of an ISO date or date-time; null when there is none. */
fun String?.parseReleaseDate(): LocalDate? = StringUtils.parseDate(this)

/** Whether the release date is today or earlier; null when there is no date. */
fun String?.isReleased(): Boolean? = parseReleaseDate()?.let { !it.isAfter(LocalDate.now()) }
