package app.release

import com.sysalin.tv.domain.model.MetaPreview
import java.time.LocalDate

/**
 * Which catalog items are not out yet, for the "hide unreleased content" layout setting: an item
 * whose release date ("released", ISO date or date-time) is after [today], or, without a date,
 * whose release year (the first four digits of "releaseInfo") is after today's year. Items with
 * neither count as released.
 */
object MetaPreviewDateFilter {
    fun isUnreleased(preview: MetaPreview, today: LocalDate): Boolean {
        val released = preview.released?.trim().orEmpty()
        if (released.length >= 10) {
            val date = runCatching { LocalDate.parse(released.substring(0, 10)) }.getOrNull()
            if (date != null) return date.isAfter(today)
        }
        val year = preview.releaseInfo?.trim()?.take(4)?.toIntOrNull() ?: return false
        return year > today.year
    }
}
