/*
 * Turns a text field edit into a filter update: each call copies the filters given at construction
 * with one field replaced and passes the copy to the callback. The type picks the field and how
 * the text is converted: kept as typed, mapped to null when blank, or parsed as a number with null
 * for unparsable text. Because the stored filters never change, a second call through the same
 * instance starts from the original snapshot and drops the first edit.
 */
package app.collections

import com.sysalin.tv.domain.model.TmdbCollectionFilters

class FilterFieldUpdater(
    private val callback: (TmdbCollectionFilters) -> Unit,
    private val filters: TmdbCollectionFilters,
    private val type: Int
) : (String) -> Unit {

    override fun invoke(operation: String) {
        when (type) {
            0 -> {
                // ifBlank maps empty or whitespace-only text such as "  " to null, so the field is
                // cleared instead of holding spaces.
                val value = operation.ifBlank { null }
                callback(this.filters.copy(sort_by = value))
            }
            1 -> {
                // Types 1 and 2 both set gte: 1 keeps the text as typed, even when empty, while 2
                // clears it when blank. Types 4/5, 7/8, 11/12, 14/15, 22/23 and 24/9 pair up the
                // same way.
                callback(this.filters.copy(gte = operation))
            }
            2 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(gte = value))
            }
            3 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(day = value))
            }
            4 -> {
                callback(this.filters.copy(lessThan = operation))
            }
            5 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(lessThan = value))
            }
            6 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(greaterEqual = value))
            }
            7 -> {
                callback(this.filters.copy(certificate_country = operation))
            }
            8 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(certificate_country = value))
            }
            9 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(language = value))
            }
            10 -> {
                // Non-numeric or empty text gives null, so "7" becomes 7 and "7d" becomes null.
                val intOrNull = operation.toIntOrNull()
                callback(this.filters.copy(time_window = intOrNull))
            }
            11 -> {
                callback(this.filters.copy(start_year = operation))
            }
            12 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(start_year = value))
            }
            13 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(end_month = value))
            }
            14 -> {
                callback(this.filters.copy(includeWithAllOfGenreIds = operation))
            }
            15 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(includeWithAllOfGenreIds = value))
            }
            16 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(excludeWithAnyOfGenreIds = value))
            }
            17 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(includeWithAllOfNetworkIds = value))
            }
            18 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(includeWithAllOfKeywordIds = value))
            }
            19 -> {
                // Decimals parse, so "6.5" gives 6.5 and "abc" gives null.
                val doubleOrNull = operation.toDoubleOrNull()
                callback(this.filters.copy(min_rating = doubleOrNull))
            }
            20 -> {
                val doubleOrNull = operation.toDoubleOrNull()
                callback(this.filters.copy(vote_average_gte = doubleOrNull))
            }
            21 -> {
                val intOrNull = operation.toIntOrNull()
                callback(this.filters.copy(vote_count_gte = intOrNull))
            }
            22 -> {
                callback(this.filters.copy(current = operation))
            }
            23 -> {
                val value = operation.ifBlank { null }
                callback(this.filters.copy(current = value))
            }
            24 -> {
                callback(this.filters.copy(language = operation))
            }
            else -> callback(this.filters.copy(sort_by = operation))
        }
    }
}
