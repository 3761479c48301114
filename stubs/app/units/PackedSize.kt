// Stand-in for the UI toolkit (Compose ui-unit IntSize, boxed, under the renamed package app.units), written for
// this project: the width in the upper 32 bits of packed, the height in the lower 32, as the compiled code passes it.
package app.units

class PackedSize(@JvmField val packed: Long) {
    override fun equals(other: Any?) = other is PackedSize && other.packed == packed
    override fun hashCode() = packed.hashCode()

    companion object {
        /** IntSize's equals on two packed sizes. */
        @JvmStatic fun packedEquals(a: Long, b: Long): Boolean = a == b
    }
}
