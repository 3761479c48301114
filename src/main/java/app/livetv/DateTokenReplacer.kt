/*
 * Formats the time a regex token names, as a replacement function usable with Regex.replace: group
 * 1 picks one of three epoch-second times and group 2 gives the layout, which is printed in UTC.
 */
package app.livetv

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateTokenReplacer(private val endTime: Long, private val nowTime: Long, private val defaultTime: Long) : (MatchResult) -> String {
    override fun invoke(m: MatchResult): String {
        val type = m.groupValues[1]
        val base = when (type) {
            "now", "lutc", "timestamp" -> nowTime
            "end", "utcend" -> endTime
            else -> defaultTime
        }
        // Translate the token's format letters into SimpleDateFormat patterns;
        // any other letter is quoted so it is printed literally.
        val fmt = m.groupValues[2].map { when (it) {
            'Y' -> "yyyy"; 'm' -> "MM"; 'd' -> "dd"; 'H' -> "HH"
            'M' -> "mm"; 'S' -> "ss"
            else -> if (it.isLetter()) "'$it'" else it.toString()
        } }.joinToString("")
        return try {
            // The times are in seconds, so they are multiplied by 1000 for Date; for example,
            // "Y-m-d" becomes "yyyy-MM-dd", and a layout that SimpleDateFormat rejects yields the
            // bare seconds number instead.
            SimpleDateFormat(fmt, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(base * 1000L))
        } catch (_: Throwable) { base.toString() }
    }
}
