// Stand-in for the UI toolkit (Compose runtime), written for this project.
package u1

/** SnapshotStateMap (shortened name); i is its key set. */
open class u_2<K, V> : androidx.compose.runtime.snapshots.SnapshotStateMap<K, V>() {
    @JvmField val i: MutableSet<K> = KeySet()

    private inner class KeySet : AbstractMutableSet<K>() {
        override val size: Int get() = this@u_2.size
        override fun add(element: K): Boolean = throw UnsupportedOperationException()
        override fun iterator(): MutableIterator<K> {
            val it = entries.iterator()
            return object : MutableIterator<K> {
                override fun hasNext() = it.hasNext()
                override fun next() = it.next().key
                override fun remove() = it.remove()
            }
        }
    }
}
