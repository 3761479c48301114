package app.ondemand

import kotlin.random.Random

/** Persisted-sort encoding: `name` for most orders, `SHUFFLE:<seed>` for SHUFFLE. */
object SortCodec {

    /**
     * Seed falls in 1..1999999999 and is never zero.
     */
    fun encodeSort(sort: SortOrder): String =
        if (sort == SortOrder.SHUFFLE) "SHUFFLE:${Random.nextLong(1999999999L) + 1L}"
        else sort.name

    /** `SHUFFLE:<seed>` → (SHUFFLE, seed); a bare enum name → (sort, 1L); else null. */
    fun decodeSort(encoded: String?): Pair<SortOrder, Long>? {
        if (encoded == null || encoded.isBlank()) return null
        val name = encoded.substringBefore(':')
        val sort = SortOrder.entries.firstOrNull { it.name == name } ?: return null
        // Both "SHUFFLE" and "SHUFFLE:abc" decode with seed 1.
        return sort to (encoded.substringAfter(':', "").toLongOrNull() ?: 1L)
    }
}
