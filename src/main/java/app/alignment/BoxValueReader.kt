/*
 * Copies two values out of the children of an element into the caller's references, handling one
 * child node per invoke call. With kind 0, IDs 0xF7 and 0xB2 are read through
 * MatroskaReader.readUnsigned, and the first is narrowed to Int. With any other kind, 0x53AB is
 * read as a raw big-endian number and 0x53AC as unsigned. A child with any other ID leaves both
 * references unchanged.
 */
package app.alignment

import kotlin.jvm.internal.Ref

class BoxValueReader(
    val numberRef: Ref.ObjectRef<Any?>,
    val data: ByteArray,
    val valueRef: Ref.ObjectRef<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val child = o as AtomNode
        if (kind == 0) {
            if (child.id == 0xF7L) {
                numberRef.element = MatroskaReader.readUnsigned(data, child)?.toInt()
            } else if (child.id == 0xB2L) {
                valueRef.element = MatroskaReader.readUnsigned(data, child)
            }
            return Unit
        } else {
            if (child.id == 0x53ABL) {
                val size = child.dataSize
                // Big-endian value of one to four bytes, only when it fits inside the buffer
                val bytes = size?.takeIf { it in 1..4 }?.toInt()
                // Each byte is shifted in from the low end, so the bytes 0x1A, 0x45 give 0x1A45. A
                // size of 0, a size over 4, or a size that overruns the buffer stores null and
                // replaces any earlier value.
                numberRef.element = bytes?.let { count ->
                    if (child.dataOffset + count > data.size) null else (child.dataOffset until child.dataOffset + count).fold(0L) { acc, i -> (acc shl 8) or (data[i].toLong() and 0xFFL) }
                }
            } else if (child.id == 0x53ACL) {
                valueRef.element = MatroskaReader.readUnsigned(data, child)
            }
            return Unit
        }
    }
}
