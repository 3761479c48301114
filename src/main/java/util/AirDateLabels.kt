package util

import android.content.Context
import com.sysalin.livetv.R
import dates.hasAired
import dates.parseAirDate
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/*
 * Texts of the continue-watching cards: the "airs ..." label of an upcoming episode (the long
 * form; the cards' short form sits beside the card) and the episode title line.
 */

/**
 * "Airs today", "Airs tomorrow", "Airs in N days" (up to a week) or "Airs <label>" for an episode
 * that has not aired; null for an aired episode, a past date, or when neither date nor label is known.
 */
fun formatAirDateLabel(context: Context, airDate: String?, airDateLabel: String?): String? {
    if (airDate == null || airDate.isBlank()) {
        return if (airDateLabel != null) context.getString(R.string.cw_airs_date, airDateLabel) else null
    }
    if (hasAired(airDate) == true) return null
    val date = parseAirDate(airDate) ?: return null
    val days = ChronoUnit.DAYS.between(LocalDate.now(ZoneId.systemDefault()), date)
    if (days < 0L) return null
    return when {
        days == 0L -> context.getString(R.string.cw_airs_today)
        days == 1L -> context.getString(R.string.cw_airs_tomorrow)
        days in 2L..7L -> context.resources.getQuantityString(R.plurals.cw_airs_in_days, days.toInt(), days.toInt())
        airDateLabel != null -> context.getString(R.string.cw_airs_date, airDateLabel)
        else -> null
    }
}

/** The episode title as a card's subtitle line: trimmed, null when blank (the card then shows its air date). */
@Suppress("UNUSED_PARAMETER")
fun formatEpisodeTitle(context: Context, title: String): String? = title.trim().ifBlank { null }
