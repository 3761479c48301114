// Stand-in for androidx.collection's MutableScatterSet under its shortened name: the slot table its walkers read
// (elements, and one metadata byte per slot, below 0x80 for a full one).
package collection

class HashedSet(@JvmField var elements: Array<Any?> = arrayOfNulls(0), @JvmField var metadata: LongArray = LongArray(0)) {
    fun clear() { elements = arrayOfNulls(0); metadata = LongArray(0) }
}
