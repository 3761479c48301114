// Stand-in for the UI toolkit (Jetpack Compose ui draw modifiers), written for this project.
// Draw modifiers keep their blocks on the chain; nothing is drawn, so the blocks do not run.
package androidx.compose.ui.draw

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.record
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class DrawElement(val name: String, val block: Any) : w1.q_2.Element

fun Modifier.clip(shape: Shape): w1.ModifierChain = record("clip", shape)
fun Modifier.clipToBounds(): w1.ModifierChain = record("clipToBounds")
fun Modifier.alpha(alpha: Float): w1.ModifierChain = record("alpha", alpha)
fun Modifier.scale(scale: Float): w1.ModifierChain = record("scale", scale, scale)
fun Modifier.scale(scaleX: Float, scaleY: Float): w1.ModifierChain = record("scale", scaleX, scaleY)
fun Modifier.rotate(degrees: Float): w1.ModifierChain = record("rotate", degrees)
fun Modifier.blur(radius: Dp, edgeTreatment: BlurredEdgeTreatment = BlurredEdgeTreatment.Rectangle): w1.ModifierChain = record("blur", radius, radius)
fun Modifier.blur(radiusX: Dp, radiusY: Dp, edgeTreatment: BlurredEdgeTreatment = BlurredEdgeTreatment.Rectangle): w1.ModifierChain = record("blur", radiusX, radiusY)
fun Modifier.shadow(elevation: Dp, shape: Shape = androidx.compose.ui.graphics.RectangleShape, clip: Boolean = elevation > Dp(0f),
                    ambientColor: Color = Color.Black, spotColor: Color = Color.Black): w1.ModifierChain = record("shadow", elevation, shape)
fun Modifier.drawBehind(onDraw: DrawScope.() -> Unit): w1.ModifierChain = this then DrawElement("drawBehind", onDraw)
fun Modifier.drawWithContent(onDraw: ContentDrawScope.() -> Unit): w1.ModifierChain = this then DrawElement("drawWithContent", onDraw)
fun Modifier.drawWithCache(onBuildDrawCache: CacheDrawScope.() -> DrawResult): w1.ModifierChain = this then DrawElement("drawWithCache", onBuildDrawCache)
fun Modifier.paint(painter: Painter, sizeToIntrinsics: Boolean = true, alignment: Alignment = Alignment.Center,
                   contentScale: ContentScale = ContentScale.Inside, alpha: Float = DefaultAlpha, colorFilter: ColorFilter? = null): w1.ModifierChain =
    record("paint", painter)

@JvmInline
value class BlurredEdgeTreatment(val shape: Shape?) {
    companion object {
        val Rectangle = BlurredEdgeTreatment(androidx.compose.ui.graphics.RectangleShape)
        val Unbounded = BlurredEdgeTreatment(null)
    }
}

class DrawResult internal constructor(internal val block: ContentDrawScope.() -> Unit)

class CacheDrawScope internal constructor() : Density {
    override val density: Float = 1f
    override val fontScale: Float = 1f
    var size: Size = Size.Zero
    val layoutDirection: LayoutDirection = LayoutDirection.Ltr
    fun onDrawBehind(block: DrawScope.() -> Unit): DrawResult = DrawResult { block(); drawContent() }
    fun onDrawWithContent(block: ContentDrawScope.() -> Unit): DrawResult = DrawResult(block)
    /** The cache parameters (size, layout direction) in compiled form: the scope itself. */
    val context: CacheDrawScope get() = this
    /** onDrawBehind with the block as a compiled-form function of the draw scope. */
    fun drawWith(block: (Any?) -> Any?): DrawResult = onDrawBehind { block(this) }
    fun drawBehind(block: (DrawScope) -> Unit): DrawResult = onDrawBehind { block(this) }
    /** onDrawWithContent with the block as a compiled-form function of the content draw scope. */
    fun drawWithContent(block: (Any?) -> Any?): DrawResult = onDrawWithContent { block(this) }
    /** The size in compiled form: a packed Size (width's float bits high, height's low). */
    fun size(): Long = (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xffffffffL)
}
