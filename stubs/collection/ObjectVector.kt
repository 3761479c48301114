// Stand-in for the toolkit runtime's MutableVector: the content array and the used size.
package collection

class ObjectVector(@JvmField var content: Array<out Any?>) {
    @JvmField var size = 0
    fun clear() { (content as Array<Any?>).fill(null, 0, size); size = 0 }
}
