// Stand-in for the UI toolkit (Jetpack Compose ui-graphics drawscope), written for this project.
// Draw calls are accepted and ignored: nothing is drawn in this build.
package androidx.compose.ui.graphics.drawscope

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

sealed class DrawStyle
object Fill : DrawStyle()
class Stroke(
    val width: Float = 0f,
    val miter: Float = 4f,
    val cap: StrokeCap = StrokeCap.Butt,
    val join: StrokeJoin = StrokeJoin.Miter,
    val pathEffect: PathEffect? = null,
) : DrawStyle(), f2.h_2 {
    companion object { const val HairlineWidth = 0f }
}

interface DrawTransform {
    val size: Size
    fun translate(left: Float = 0f, top: Float = 0f) {}
    fun scale(scaleX: Float, scaleY: Float, pivot: Offset = Offset.Unspecified) {}
    fun rotate(degrees: Float, pivot: Offset = Offset.Unspecified) {}
    /** Compiled-form rotate with the pivot packed first. */
    fun rotate(pivot: Long, degrees: Float) = rotate(degrees)
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {}
    fun clipRect(left: Float = 0f, top: Float = 0f, right: Float = size.width, bottom: Float = size.height) {}
    /** Compiled-form clipRect(left, top, right, bottom, clipOp). */
    fun p(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) = clipRect(left, top, right, bottom)
    fun clipPath(path: Path) {}
    /** Compiled-form scale about a packed pivot. */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) = scale(scaleX, scaleY, Offset(Float.fromBits((pivot shr 32).toInt()), Float.fromBits(pivot.toInt())))
}

class DrawContext(var size: Size, var canvas: Canvas? = null) {
    val transform: DrawTransform get() = object : DrawTransform { override val size get() = this@DrawContext.size }
    /** Compiled-form getSize: the size packed as width bits (upper 32) and height bits (lower 32). */
    fun W(): Long = (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xFFFFFFFFL)
    /** Compiled-form getCanvas (made on first use when none was given), getTransform and setSize from a packed size. */
    fun i(): Canvas = canvas ?: Canvas(android.graphics.Canvas()).also { canvas = it }
    val b: DrawTransform get() = transform
    fun j0(packed: Long) { size = Size(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt())) }
}

interface DrawScope : Density {
    val drawContext: DrawContext
    /** The draw scope the content draws into (the compiled code reads field c for its size, c.d()), and a draw block run on this scope (a). */
    val c: DrawScope get() = this
    @Suppress("UNCHECKED_CAST")
    fun a(block: Function1<*, *>): Any? = (block as Function1<Any?, Any?>).invoke(this)
    val layoutDirection: LayoutDirection
    val size: Size get() = drawContext.size
    val center: Offset get() = Offset(size.width / 2f, size.height / 2f)
    /** Compiled-form name of getDrawContext. */
    fun drawContext(): DrawContext = drawContext
    /** Compiled-form drawContext field (CanvasDrawScope.e). */
    val e: DrawContext get() = drawContext
    /** Compiled-form getSize (DrawScope.d): the size packed as width bits (upper 32) and height bits (lower 32). */
    fun d(): Long = drawContext.W()
    fun packedSize(): Long = d()
    /** Compiled-form size (packed) and toPx of a raw dp value. */
    fun size(): Long = d()
    fun toPx(dp: Float): Float = H(dp)
    fun toPx(dp: Any): Float = H(androidx.compose.ui.unit.looseDp(dp))
    /** Compiled-form Density.toPx(Dp) (DrawScope.j0): a raw dp value in pixels. */
    fun j0(dp: Float): Float = H(dp)
    /** Compiled-form drawRect(brush) / drawRect(color) called on the scope (w0 / y); nothing is drawn. */
    fun w0(brush: Any?, vararg rest: Any?) {}
    fun y(color: Any?, vararg rest: Any?) {}

    fun drawRect(color: Color, topLeft: Offset = Offset.Zero, size: Size = this.size, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawRect(brush: Brush, topLeft: Offset = Offset.Zero, size: Size = this.size, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawRoundRect(color: Color, topLeft: Offset = Offset.Zero, size: Size = this.size, cornerRadius: CornerRadius = CornerRadius.Zero, style: DrawStyle = Fill, alpha: Float = 1f, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawRoundRect(brush: Brush, topLeft: Offset = Offset.Zero, size: Size = this.size, cornerRadius: CornerRadius = CornerRadius.Zero, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawCircle(color: Color, radius: Float = size.minDimension / 2f, center: Offset = this.center, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawCircle(brush: Brush, radius: Float = size.minDimension / 2f, center: Offset = this.center, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawOval(color: Color, topLeft: Offset = Offset.Zero, size: Size = this.size, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawLine(color: Color, start: Offset, end: Offset, strokeWidth: Float = Stroke.HairlineWidth, cap: StrokeCap = StrokeCap.Butt, pathEffect: PathEffect? = null, alpha: Float = 1f, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawLine(brush: Brush, start: Offset, end: Offset, strokeWidth: Float = Stroke.HairlineWidth, cap: StrokeCap = StrokeCap.Butt, pathEffect: PathEffect? = null, alpha: Float = 1f, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawArc(color: Color, startAngle: Float, sweepAngle: Float, useCenter: Boolean, topLeft: Offset = Offset.Zero, size: Size = this.size, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawPath(path: Path, color: Color, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawPath(path: Path, brush: Brush, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawImage(image: ImageBitmap, topLeft: Offset = Offset.Zero, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver) {}
    fun drawImage(image: ImageBitmap, srcOffset: IntOffset = IntOffset.Zero, srcSize: IntSize = IntSize(image.width, image.height), dstOffset: IntOffset = IntOffset.Zero, dstSize: IntSize = srcSize, alpha: Float = 1f, style: DrawStyle = Fill, colorFilter: ColorFilter? = null, blendMode: BlendMode = BlendMode.SrcOver, filterQuality: FilterQuality = FilterQuality.Low) {}

    /**
     * The compiled-form static draw helpers (DrawScope.drawRect$default and the like, taking the scope
     * first, raw packed colours / offsets / sizes and a defaults mask) under the names the callers use.
     * Nothing is drawn in this build, so they accept their arguments and return.
     */
    companion object {
        @JvmStatic fun drawRect(scope: DrawScope, vararg args: Any?) {}
        @JvmStatic fun drawRectangle(scope: DrawScope, vararg args: Any?) {}
        @JvmStatic fun drawRoundRect(scope: DrawScope, vararg args: Any?) {}
        @JvmStatic fun drawRoundedRect(scope: DrawScope, vararg args: Any?) {}
        @JvmStatic fun drawLine(scope: DrawScope, vararg args: Any?) {}
        @JvmStatic fun drawCircle(scope: DrawScope, vararg args: Any?) {}
        @JvmStatic fun drawPath(scope: DrawScope, vararg args: Any?) {}
        @JvmStatic fun drawImage(scope: DrawScope, vararg args: Any?) {}
        /** Shortened names of the same helpers: s0 drawCircle, w0 drawRect. */
        @JvmStatic fun s0(scope: DrawScope, vararg args: Any?) {}
        @JvmStatic fun w0(scope: DrawScope, vararg args: Any?) {}
        /** y: drawRect(color)$default (scope, color, topLeft, size, alpha, style, blendMode, mask). */
        @JvmStatic fun y(scope: DrawScope, vararg args: Any?) {}
        /** s: drawLine$default (scope, color, start, end, strokeWidth, mask); f0: drawRoundRect$default (scope, color,
         *  topLeft, size, cornerRadius, style, mask). */
        @JvmStatic fun s(scope: DrawScope, vararg args: Any?) {}
        @JvmStatic fun f0(scope: DrawScope, vararg args: Any?) {}
    }
}

interface ContentDrawScope : DrawScope, w2.l0_2 {
    fun drawContent()
    /** w2.l0_2.a: drawContent. */
    override fun a() = drawContent()
}

/** A draw scope over a size; every draw call is ignored. */
open class CanvasDrawScope(
    override val density: Float = 1f,
    override val fontScale: Float = 1f,
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr,
) : ContentDrawScope {
    override val drawContext = DrawContext(Size.Zero)
    override fun drawContent() {}
    fun draw(density: Density, layoutDirection: LayoutDirection, canvas: Canvas, size: Size, block: DrawScope.() -> Unit) {
        drawContext.size = size; drawContext.canvas = canvas
        block()
    }
}

inline fun DrawScope.translate(left: Float = 0f, top: Float = 0f, block: DrawScope.() -> Unit) = block()
inline fun DrawScope.scale(scaleX: Float, scaleY: Float, pivot: Offset = center, block: DrawScope.() -> Unit) = block()
inline fun DrawScope.scale(scale: Float, pivot: Offset = center, block: DrawScope.() -> Unit) = block()
inline fun DrawScope.rotate(degrees: Float, pivot: Offset = center, block: DrawScope.() -> Unit) = block()
inline fun DrawScope.inset(left: Float, top: Float, right: Float, bottom: Float, block: DrawScope.() -> Unit) = block()
inline fun DrawScope.inset(inset: Float, block: DrawScope.() -> Unit) = block()
inline fun DrawScope.inset(horizontal: Float = 0f, vertical: Float = 0f, block: DrawScope.() -> Unit) = block()
inline fun DrawScope.clipRect(left: Float = 0f, top: Float = 0f, right: Float = size.width, bottom: Float = size.height, block: DrawScope.() -> Unit) = block()
inline fun DrawScope.clipPath(path: Path, block: DrawScope.() -> Unit) = block()
inline fun DrawScope.withTransform(transformBlock: DrawTransform.() -> Unit, drawBlock: DrawScope.() -> Unit) {
    drawContext.transform.transformBlock(); drawBlock()
}
inline fun DrawScope.drawIntoCanvas(block: (Canvas) -> Unit) { drawContext.canvas?.let(block) }
