package app.ui

import java.text.DateFormat
import java.util.Date

/**
 * The Trakt settings rows' text for the last sync time ([TraktSettingsContent]): the date and time
 * in the device's short format, or null when no sync has run yet (the row then shows no value).
 */
fun formatState(lastSync: Long?): String? =
    lastSync?.let { DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(it)) }
