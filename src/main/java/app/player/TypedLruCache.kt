package app.player

/**
 * A least-recently-used map of at most [initialCapacity] entries (the indicator and backdrop colour
 * caches): with [accessOrder] true each read moves an entry to the young end, and an insert past
 * the bound drops the eldest. [kind] tells which cache it is.
 */
class TypedLruCache<K, V>(loadFactor: Float, private val initialCapacity: Int, @Suppress("UNUSED_PARAMETER") kind: Int, accessOrder: Boolean) :
    LinkedHashMap<K, V>(initialCapacity, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > initialCapacity
}
