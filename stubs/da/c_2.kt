// Stand-in for a shortened library LRU map (da.c_2), written for this project: a LinkedHashMap in access order
// that drops its eldest entry past maxSize.
package da

class c_2(private val maxSize: Int, @Suppress("UNUSED_PARAMETER") kind: Int) : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > maxSize
}
