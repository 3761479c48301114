// Stand-in for the UI toolkit (Compose foundation text selection under shortened names), written for this project:
// x0.v0_2 the text field's selection manager (d the field's layout state, whose c() is its layout coordinates or
// null before layout; l(isStartHandle) the handle's position as a packed Offset; m() its text, j() whether it is
// editable, w the selection, b the offset mapping, j the text toolbar), x0.k0_2.a(coordinates) the
// visible bounds of a node (its own bounds clipped by its parents', in its own space), x0.k_2 a handle's offset
// provider, x0.j_2 the popup position provider that puts the popup's alignment point on the handle, x0.a_2 the
// semantics of a selection handle, x0.i0_2 the handle size (a width, b height).
package x0

import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.roundToInt

open class v0_2 {
    /** The text field's layout state: c() its coordinates, null until it is laid out. */
    fun interface LayoutState {
        fun c(): LayoutCoordinates?
    }

    @JvmField var d: LayoutState? = null
    /** Handle positions as packed Offsets (x bits high, y bits low). */
    @JvmField var startHandlePosition: Long = 0L
    @JvmField var endHandlePosition: Long = 0L

    fun l(isStartHandle: Boolean): Long = if (isStartHandle) startHandlePosition else endHandlePosition

    /** The field's offset mapping: s(original offset) the transformed one. */
    fun interface OffsetMap {
        fun s(offset: Int): Int
    }

    @JvmField var b: OffsetMap = OffsetMap { it }
    /** The selection (packed), null without one; j the text toolbar. */
    @JvmField var w: h3.s0_2? = null
    @JvmField var j: Any? = null
    @JvmField var text: AnnotatedString? = null
    @JvmField var editable: Boolean = true
    fun m(): AnnotatedString? = text
    fun j(): Boolean = editable
}

object k0_2 {
    @JvmStatic fun a(coordinates: LayoutCoordinates): Rect {
        val origin = coordinates.localToWindow(Offset.Zero)
        var bounds = Rect(origin, Size(coordinates.size.width.toFloat(), coordinates.size.height.toFloat()))
        var parent = coordinates.parentLayoutCoordinates
        while (parent != null) {
            val parentOrigin = parent.localToWindow(Offset.Zero)
            val parentBounds = Rect(parentOrigin, Size(parent.size.width.toFloat(), parent.size.height.toFloat()))
            bounds = Rect(
                maxOf(bounds.left, parentBounds.left), maxOf(bounds.top, parentBounds.top),
                minOf(bounds.right, parentBounds.right), minOf(bounds.bottom, parentBounds.bottom),
            )
            parent = parent.parentLayoutCoordinates
        }
        return Rect(bounds.left - origin.x, bounds.top - origin.y, bounds.right - origin.x, bounds.bottom - origin.y)
    }
}

/** a(): where the handle points, a packed Offset (x bits high, y bits low). */
fun interface k_2 {
    fun a(): Long
}

class j_2(private val alignment: Alignment, private val offsetProvider: k_2) : PopupPositionProvider {
    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset {
        val packed = offsetProvider.a()
        val x = Float.fromBits((packed shr 32).toInt()).roundToInt()
        val y = Float.fromBits((packed and 0xFFFFFFFFL).toInt()).roundToInt()
        // The point of the popup that alignment names (TopRight: its top-right corner) goes on the handle.
        val anchorPoint = alignment.align(IntSize.Zero, popupContentSize, layoutDirection)
        return IntOffset(anchorBounds.left + x - anchorPoint.x, anchorBounds.top + y - anchorPoint.y)
    }
}

/** What a handle's semantics tell: which handle, where it points and on which side it is drawn. */
data class SelectionHandleInfo(val isStartHandle: Boolean, val position: Long, val isLeft: Boolean)

class a_2(private val offsetProvider: k_2, private val isStartHandle: Boolean, private val isLeft: Boolean) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver["SelectionHandleInfo"] = SelectionHandleInfo(isStartHandle, offsetProvider.a(), isLeft)
    }
}

object i0_2 {
    @JvmField val a: Dp = 25.dp
    @JvmField val b: Dp = 25.dp
}
