// Stand-in for the UI toolkit (Compose runtime), written for this project: observable list and map.
// Reads are recorded like state reads, writes recompose the compositions that read them.
package androidx.compose.runtime.snapshots

import androidx.compose.runtime.StateObservation

/**
 * Items live in one plain list changed in place, so unlike the Compose runtime's
 * SnapshotStateList, which keeps each write inside the current snapshot until that snapshot is
 * applied, this stub has no snapshot isolation: a write is seen everywhere at once.
 */
open class SnapshotStateList<T> : AbstractMutableList<T>(), RandomAccess {
    private val items = ArrayList<T>()

    override val size: Int get() { StateObservation.onRead(this); return items.size }
    override fun get(index: Int): T { StateObservation.onRead(this); return items[index] }
    override fun set(index: Int, element: T): T = items.set(index, element).also { StateObservation.onWrite(this) }
    override fun add(index: Int, element: T) { items.add(index, element); StateObservation.onWrite(this) }
    override fun removeAt(index: Int): T = items.removeAt(index).also { StateObservation.onWrite(this) }
    override fun clear() { if (items.isNotEmpty()) { items.clear(); StateObservation.onWrite(this) } }

    fun toList(): List<T> { StateObservation.onRead(this); return ArrayList(items) }
}

open class SnapshotStateMap<K, V> : AbstractMutableMap<K, V>() {
    private val map = LinkedHashMap<K, V>()

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() { StateObservation.onRead(this); return Entries() }
    override val size: Int get() { StateObservation.onRead(this); return map.size }
    override fun get(key: K): V? { StateObservation.onRead(this); return map[key] }
    override fun containsKey(key: K): Boolean { StateObservation.onRead(this); return map.containsKey(key) }
    override fun put(key: K, value: V): V? {
        val had = map.containsKey(key)
        val old = map.put(key, value)
        if (!had || old != value) StateObservation.onWrite(this)
        return old
    }
    override fun remove(key: K): V? {
        if (!map.containsKey(key)) return null
        return map.remove(key).also { StateObservation.onWrite(this) }
    }
    override fun clear() { if (map.isNotEmpty()) { map.clear(); StateObservation.onWrite(this) } }

    private inner class Entries : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
        override val size: Int get() = map.size
        override fun add(element: MutableMap.MutableEntry<K, V>): Boolean { put(element.key, element.value); return true }
        override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
            val it = map.entries.iterator()
            return object : MutableIterator<MutableMap.MutableEntry<K, V>> {
                override fun hasNext() = it.hasNext()
                override fun next() = it.next()
                override fun remove() { it.remove(); StateObservation.onWrite(this@SnapshotStateMap) }
            }
        }
    }
}
