// Stand-in for the UI toolkit (Jetpack Compose ui layout), written for this project.
// Content scales are plain values; layout coordinates report zero-size bounds at the origin because
// nothing is laid out; onGloballyPositioned/onSizeChanged keep their handlers on the chain.
package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize

interface ContentScale : u2.m_2 {
    companion object {
        val Crop: ContentScale = Named("Crop")
        val Fit: ContentScale = Named("Fit")
        val FillHeight: ContentScale = Named("FillHeight")
        val FillWidth: ContentScale = Named("FillWidth")
        val Inside: ContentScale = Named("Inside")
        val None: ContentScale = Named("None")
        val FillBounds: ContentScale = Named("FillBounds")
    }
    private data class Named(val name: String) : ContentScale
}

/** Declared by the compiled-form callers as u2.a0_2 (what onGloballyPositioned hands its callback). */
interface LayoutCoordinates : u2.a0_2, app.layout.LayoutInfo {
    val size: IntSize
    val isAttached: Boolean
    val parentLayoutCoordinates: LayoutCoordinates?
    val parentCoordinates: LayoutCoordinates?
    override fun Q(): u2.a0_2? = parentLayoutCoordinates
    override fun f(): Long = (size.width.toLong() shl 32) or (size.height.toLong() and 0xFFFFFFFFL)
    /** isAttached under its compiled name (the focusable node's coordinates, y.p0_2.C). */
    fun e(): Boolean = isAttached
    fun localToWindow(relativeToLocal: Offset): Offset = relativeToLocal
    fun localToRoot(relativeToLocal: Offset): Offset = relativeToLocal
    fun windowToLocal(relativeToWindow: Offset): Offset = relativeToWindow
    fun localBoundingBoxOf(sourceCoordinates: LayoutCoordinates, clipBounds: Boolean = true): Rect =
        Rect(Offset.Zero, Size(sourceCoordinates.size.width.toFloat(), sourceCoordinates.size.height.toFloat()))
}

/** Coordinates of a node that was not laid out: zero size at the origin. */
object UnplacedCoordinates : LayoutCoordinates {
    override val size = IntSize.Zero
    override val isAttached = true
    override val parentLayoutCoordinates: LayoutCoordinates? = null
    override val parentCoordinates: LayoutCoordinates? = null
}

fun LayoutCoordinates.positionInWindow(): Offset = localToWindow(Offset.Zero)
fun LayoutCoordinates.positionInRoot(): Offset = localToRoot(Offset.Zero)
fun LayoutCoordinates.positionInParent(): Offset = Offset.Zero
fun LayoutCoordinates.boundsInWindow(clipBounds: Boolean = true): Rect = Rect(positionInWindow(), Size(size.width.toFloat(), size.height.toFloat()))
fun LayoutCoordinates.boundsInRoot(clipBounds: Boolean = true): Rect = Rect(positionInRoot(), Size(size.width.toFloat(), size.height.toFloat()))
fun LayoutCoordinates.boundsInParent(): Rect = Rect(positionInParent(), Size(size.width.toFloat(), size.height.toFloat()))
fun LayoutCoordinates.findRootCoordinates(): LayoutCoordinates {
    var c = this
    while (true) c = c.parentLayoutCoordinates ?: return c
}

class OnGloballyPositionedElement(val onGloballyPositioned: (LayoutCoordinates) -> Unit) : w1.q_2.Element
class OnSizeChangedElement(val onSizeChanged: (IntSize) -> Unit) : w1.q_2.Element

fun Modifier.onGloballyPositioned(onGloballyPositioned: (LayoutCoordinates) -> Unit): w1.ModifierChain = this then OnGloballyPositionedElement(onGloballyPositioned)
fun Modifier.onSizeChanged(onSizeChanged: (IntSize) -> Unit): w1.ModifierChain = this then OnSizeChangedElement(onSizeChanged)
fun Modifier.onPlaced(onPlaced: (LayoutCoordinates) -> Unit): w1.ModifierChain = this then OnGloballyPositionedElement(onPlaced)
fun Modifier.layoutId(layoutId: Any): w1.ModifierChain = this then androidx.compose.ui.InspectableModifier("layoutId", listOf(layoutId))
