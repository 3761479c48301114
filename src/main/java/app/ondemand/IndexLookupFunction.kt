/*
 * Looks values up in a key-to-index map, chosen by kind: kinds 0 and 1 return the stored index of
 * a category key or group id, and other kinds return whether a string id is present.
 */
package app.ondemand

import app.livetv2.ChannelGroup

class IndexLookupFunction(private val indexMap: LinkedHashMap<String, Int>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> run {
                val (_: Int, cat: VodCategory) = p1 as IndexedValue<VodCategory>
                val key = cat.key()
                // A missing key gives Int.MAX_VALUE, so unmapped entries rank after every mapped
                // one.
                indexMap[key] ?: Int.MAX_VALUE
            }
            1 -> run {
                val (_: Int, group: ChannelGroup) = p1 as IndexedValue<ChannelGroup>
                val id = group.id
                indexMap[id] ?: Int.MAX_VALUE
            }
            else -> run {
                val id = p1 as String
                indexMap.containsKey(id)
            }
        }
}
