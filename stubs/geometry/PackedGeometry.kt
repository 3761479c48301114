// Stand-in for the UI toolkit (Compose ui-geometry Offset and Size, boxed, under the names the callers of
// package geometry use), written for this project. Both pack two floats in a Long (x/width in the upper
// 32 bits, y/height in the lower 32), as the compiled code passes them.
package geometry

private fun hi(v: Long): Float = Float.fromBits((v ushr 32).toInt())
private fun lo(v: Long): Float = Float.fromBits(v.toInt())
private fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

/** A boxed Offset; minus and areEqual work on packed offsets. */
class PackedFloats(@JvmField val packedValue: Long) {
    override fun equals(other: Any?) = other is PackedFloats && other.packedValue == packedValue
    override fun hashCode() = packedValue.hashCode()
    override fun toString() = "Offset(${hi(packedValue)}, ${lo(packedValue)})"

    companion object {
        @JvmStatic fun minus(a: Long, b: Long): Long = pack(hi(a) - hi(b), lo(a) - lo(b))
        @JvmStatic fun areEqual(a: Long, b: Long): Boolean = a == b
    }
}

/** A boxed Size; height reads a packed size's height. */
class SizeCalculator(@JvmField val packedValue: Long) {
    override fun equals(other: Any?) = other is SizeCalculator && other.packedValue == packedValue
    override fun hashCode() = packedValue.hashCode()
    override fun toString() = "Size(${hi(packedValue)}, ${lo(packedValue)})"

    companion object {
        @JvmStatic fun height(packed: Long): Float = lo(packed)
    }
}
