package app.init

import android.content.Context
import java.time.LocalDate

/**
 * Formats text shown in the UI against the context's locale: an ISO date (yyyy-MM-dd, optionally
 * followed by a time) becomes the locale's medium date; any other text is shown as it is, and
 * null as an empty string.
 */
object ContextStringFormatter {

    @JvmStatic
    fun format(context: Context, text: String?): String {
        if (text == null) return ""
        val trimmed = text.trim()
        if (trimmed.length < 10 || !DATE_PREFIX.matches(trimmed.substring(0, 10))) return text
        val date = runCatching { LocalDate.parse(trimmed.substring(0, 10)) }.getOrNull() ?: return text
        val millis = date.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()
        val formatter = android.text.format.DateFormat.getMediumDateFormat(context)
        formatter.timeZone = java.util.TimeZone.getTimeZone("UTC")
        return formatter.format(java.util.Date(millis))
    }

    private val DATE_PREFIX = Regex("\\d{4}-\\d{2}-\\d{2}")

    /** A language code as its name in the device's language ("en" -> "English"); an unknown code as it is. */
    fun formatLanguage(code: String): String =
        java.util.Locale.forLanguageTag(code).displayLanguage.takeIf { it.isNotBlank() && it != code } ?: code
}
