// Stand-in for the UI toolkit (Jetpack Compose ui-graphics brushes and colour helpers, compiled-form
// names), written for this project. d2.a1 is SolidColor (androidx.compose.ui.graphics.SolidColor is a
// typealias of it), d2.l0_2 a linear gradient built from packed offsets, d2.r_2 a blend-mode colour
// filter; d2.h0_2 holds the colour functions (e Color(argb long), c Color(argb int), b(r,g,b,a,space)
// Color from components, k compositeOver, v lerp, i TransformOrigin, q graphicsLayer(modifier, block)) and
// field b RectangleShape. Java-visible types the callers declare: d2.w_2 Brush (every Brush is one),
// d2.s0_2 the rectangle shape's type (a Shape).
package d2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.lerp

open class a1(val value: a0_2) : Brush() {
    constructor(color: Long) : this(a0_2(color))
    override fun equals(other: Any?) = other is a1 && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "SolidColor($value)"
}

/** SolidColor under the name Java callers construct (new SolidBrush(color)). */
class SolidBrush(color: Long) : a1(color)

/** The unspecified colour under the holder name Java callers read (ColorUtils.UNSPECIFIED). */
object ColorUtils {
    @JvmField val UNSPECIFIED: Long = a0_2.l
}

/** Linear gradient from packed float offsets (x in the upper, y in the lower 32 bits). */
class l0_2(@JvmField val start: Long, @JvmField val end: Long, @JvmField val stops: List<*>?, @JvmField val colors: List<*>) : GradientBrush()

class r_2(@JvmField val color: Long, @JvmField val blendMode: Int)

object h0_2 {
    /** D(color): Color.toArgb(), the raw colour's ARGB bits as an Int. */
    @JvmStatic fun D(color: Long): Int = color.toInt()
    @JvmField val b: s0_2 = RectangleShape as s0_2
    /** graphicsLayer(modifier, block): the block runs on the layer scope. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun q(modifier: w1.q_2, block: Function1<*, *>): w1.ModifierChain =
        modifier.then(androidx.compose.ui.graphics.BlockGraphicsLayerModifier { (block as Function1<Any?, Any?>).invoke(this) })
    @JvmStatic fun e(argb: Long): Long = argb and 0xFFFFFFFFL
    @JvmStatic fun c(argb: Int): Long = argb.toLong() and 0xFFFFFFFFL
    @JvmStatic fun b(red: Float, green: Float, blue: Float, alpha: Float, colorSpace: Any?): Long =
        androidx.compose.ui.graphics.Color(red, green, blue, alpha).value
    @JvmStatic fun k(foreground: Long, background: Long): Long = a0_2(foreground).compositeOver(a0_2(background)).value
    @JvmStatic fun v(start: Long, stop: Long, fraction: Float): Long = lerp(a0_2(start), a0_2(stop), fraction).value
    @JvmStatic fun i(pivotFractionX: Float, pivotFractionY: Float): TransformOrigin = TransformOrigin(pivotFractionX, pivotFractionY)
}

/** Brush under its compiled-form name (the top of the Brush chain: w_2 <- Brush <- app.graphics.BackgroundBrush <-
 *  androidx Brush, so Java may declare any of them). */
abstract class w_2


/** The type of RectangleShape under its compiled-form name. */
interface s0_2 : Shape

/** GraphicsLayerScope as the compiled-form callers use it (its setters: b alpha, r scaleX, t scaleY,
 *  h compositingStrategy by value 0 Auto, 1 Offscreen, 2 ModulateAlpha); androidx GraphicsLayerScope implements it. */
interface v0_2 {
    fun b(alpha: Float)
    fun r(scaleX: Float)
    fun t(scaleY: Float)
    fun h(compositingStrategy: Int)
    /** A: translationX setter. */
    fun A(translationX: Float)
    /** q: rotationZ setter. */
    fun q(rotationZ: Float)
    /** o: rotationY setter; e: cameraDistance setter; z: transformOrigin setter; y: the layer's density. */
    fun o(rotationY: Float)
    fun e(cameraDistance: Float)
    fun z(transformOrigin: TransformOrigin)
    val y: androidx.compose.ui.unit.Density
}

/** TransformOrigin boxed (compiled form b1(origin)): the origin itself, or one packed as two floats in a Long. */
fun b1(origin: Any?): androidx.compose.ui.graphics.TransformOrigin = origin as? androidx.compose.ui.graphics.TransformOrigin
    ?: (origin as Long).let { androidx.compose.ui.graphics.TransformOrigin(Float.fromBits((it ushr 32).toInt()), Float.fromBits(it.toInt())) }
