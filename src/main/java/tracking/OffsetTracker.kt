package tracking

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

/**
 * The touch-slop callback of a gesture: consumes the change and keeps the distance moved in [packedOffset],
 * x in the high 32 bits and y in the low 32 bits (the caller starts it at the unspecified marker, so a value
 * other than that means the slop was passed). [kind] says which gesture it belongs to.
 */
class OffsetTracker(private val packedOffset: Ref.LongRef, val kind: Int) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, overSlop: Offset) {
        change.consume()
        packedOffset.element = (overSlop.x.toRawBits().toLong() shl 32) or (overSlop.y.toRawBits().toLong() and 0xffffffffL)
    }
}
