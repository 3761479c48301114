package app.catalog

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import java.time.LocalDate
import java.time.OffsetDateTime

/**
 * The row without the items that are not out yet on [today]. An item's date is its released
 * date (an ISO date or date-time), else the first year of its releaseInfo ("2031" or
 * "2031-2033"); items with neither are kept.
 */
fun filterByReleaseDates(row: CatalogRow, today: LocalDate): CatalogRow {
    val kept = row.items.filter { item -> releaseDateOf(item)?.let { !it.isAfter(today) } ?: true }
    return if (kept.size == row.items.size) row else row.copy(items = kept)
}

private fun releaseDateOf(item: MetaPreview): LocalDate? {
    item.released?.trim()?.takeIf { it.isNotEmpty() }?.let { raw ->
        runCatching { return OffsetDateTime.parse(raw).toLocalDate() }
        runCatching { return LocalDate.parse(raw.take(10)) }
    }
    val year = item.releaseInfo?.trim()?.take(4)?.toIntOrNull() ?: return null
    return LocalDate.of(year, 1, 1)
}
