// Stand-in for the UI toolkit (Compose runtime), written for this project.
package u1

/** SnapshotStateMap (shortened name, used without type arguments); i is its key set. */
open class u_2 : androidx.compose.runtime.snapshots.SnapshotStateMap<Any?, Any?>() {
    @JvmField val i: MutableSet<Any?> = KeySet()

    private inner class KeySet : AbstractMutableSet<Any?>() {
        override val size: Int get() = this@u_2.size
        override fun add(element: Any?): Boolean = throw UnsupportedOperationException()
        override fun iterator(): MutableIterator<Any?> {
            val it = entries.iterator()
            return object : MutableIterator<Any?> {
                override fun hasNext() = it.hasNext()
                override fun next() = it.next().key
                override fun remove() = it.remove()
            }
        }
    }
}
