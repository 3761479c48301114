package app.util

/** Map helpers. */
object MapUtils {
    /**
     * A small cache map that keeps at most [capacity] entries, dropping the least recently used
     * one when full.
     */
    fun withCapacity(capacity: Int): MutableMap<String, Any?> =
        object : LinkedHashMap<String, Any?>(16, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Any?>?): Boolean = size > capacity
        }
}
