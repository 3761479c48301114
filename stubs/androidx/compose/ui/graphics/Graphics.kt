// Stand-in for the UI toolkit (Jetpack Compose ui-graphics), written for this project: brushes,
// shapes, outlines, paths, filters, blend modes, bitmaps and the graphics layer. Nothing is drawn;
// these are plain values the callers build and pass around.
package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.record
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Plain value classes imitating the Compose graphics types: brushes, shapes, outlines, paths,
 * filters, bitmaps, a canvas and the graphics layer. Callers build these values and pass them
 * around, and nothing in them is rasterised. The graphicsLayer extensions keep the block on a
 * modifier element, and resolve later runs it on a fresh scope with default values.
 */
enum class TileMode { Clamp, Repeated, Mirror, Decal }

abstract class Brush : app.graphics.BackgroundBrush() {
    open val intrinsicSize: Size get() = Size.Unspecified

    companion object {
        fun verticalGradient(colors: List<Color>, startY: Float = 0f, endY: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            LinearGradient(colors, null, Offset(0f, startY), Offset(0f, endY), tileMode)
        fun verticalGradient(vararg colorStops: Pair<Float, Color>, startY: Float = 0f, endY: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            LinearGradient(colorStops.map { it.second }, colorStops.map { it.first }, Offset(0f, startY), Offset(0f, endY), tileMode)
        fun horizontalGradient(colors: List<Color>, startX: Float = 0f, endX: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            LinearGradient(colors, null, Offset(startX, 0f), Offset(endX, 0f), tileMode)
        fun horizontalGradient(vararg colorStops: Pair<Float, Color>, startX: Float = 0f, endX: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            LinearGradient(colorStops.map { it.second }, colorStops.map { it.first }, Offset(startX, 0f), Offset(endX, 0f), tileMode)
        fun linearGradient(colors: List<Color>, start: Offset = Offset.Zero, end: Offset = Offset.Infinite, tileMode: TileMode = TileMode.Clamp): Brush =
            LinearGradient(colors, null, start, end, tileMode)
        fun linearGradient(vararg colorStops: Pair<Float, Color>, start: Offset = Offset.Zero, end: Offset = Offset.Infinite, tileMode: TileMode = TileMode.Clamp): Brush =
            LinearGradient(colorStops.map { it.second }, colorStops.map { it.first }, start, end, tileMode)
        fun radialGradient(colors: List<Color>, center: Offset = Offset.Unspecified, radius: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            RadialGradient(colors, null, center, radius, tileMode)
        fun radialGradient(vararg colorStops: Pair<Float, Color>, center: Offset = Offset.Unspecified, radius: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            RadialGradient(colorStops.map { it.second }, colorStops.map { it.first }, center, radius, tileMode)
        fun sweepGradient(colors: List<Color>, center: Offset = Offset.Unspecified): Brush = SweepGradient(colors, center)
    }
}

/** Declared as d2.a1, the name the compiled-form callers use. */
typealias SolidColor = d2.a1
data class LinearGradient(val colors: List<Color>, val stops: List<Float>?, val start: Offset, val end: Offset, val tileMode: TileMode) : d2.GradientBrush()
data class RadialGradient(val colors: List<Color>, val stops: List<Float>?, val center: Offset, val radius: Float, val tileMode: TileMode) : d2.GradientBrush()
data class SweepGradient(val colors: List<Color>, val center: Offset) : d2.GradientBrush()

/** Outline of a shape for a given size. */
sealed class Outline {
    abstract val bounds: Rect
    class Rectangle(val rect: Rect) : Outline() { override val bounds get() = rect }
    class Rounded(val roundRect: RoundRect) : Outline() {
        override val bounds get() = Rect(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom)
    }
    class Generic(val path: Path) : Outline() { override val bounds get() = path.getBounds() }
    companion object {
        /** drawOutline(outline, color) as a static call, in compiled form; nothing is drawn. */
        @JvmStatic fun draw(scope: androidx.compose.ui.graphics.drawscope.DrawScope, outline: Outline, color: Long) {}
    }
}

interface Shape {
    fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline
}

val RectangleShape: Shape = object : d2.s0_2 {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) =
        Outline.Rectangle(Rect(0f, 0f, size.width, size.height))
    override fun toString() = "RectangleShape"
}

enum class PathFillType { NonZero, EvenOdd }

/** A path: keeps its points so bounds can be answered; nothing is rasterised. */
open class Path {
    var fillType: PathFillType = PathFillType.NonZero
    /**
     * Only end points are stored, so curves give no control points and close does nothing; Compose
     * builds real path geometry. For example, moveTo(0, 0) then cubicTo(0, 50, 10, 50, 10, 0)
     * gives bounds (0, 0, 10, 0).
     */
    private val points = ArrayList<Offset>()
    fun moveTo(x: Float, y: Float) { points.add(Offset(x, y)) }
    fun lineTo(x: Float, y: Float) { points.add(Offset(x, y)) }
    fun relativeLineTo(dx: Float, dy: Float) { val l = points.lastOrNull() ?: Offset.Zero; points.add(Offset(l.x + dx, l.y + dy)) }
    fun quadraticTo(x1: Float, y1: Float, x2: Float, y2: Float) { points.add(Offset(x2, y2)) }
    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { points.add(Offset(x3, y3)) }
    fun addRect(rect: Rect) { points.add(rect.topLeft); points.add(rect.bottomRight) }
    fun addRoundRect(roundRect: RoundRect) { points.add(Offset(roundRect.left, roundRect.top)); points.add(Offset(roundRect.right, roundRect.bottom)) }
    fun addOval(oval: Rect) = addRect(oval)
    fun close() {}
    fun reset() { points.clear() }
    fun getBounds(): Rect = if (points.isEmpty()) Rect.Zero else
        Rect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
}

class PathEffect private constructor(val intervals: FloatArray?, val phase: Float) {
    companion object {
        fun dashPathEffect(intervals: FloatArray, phase: Float = 0f) = PathEffect(intervals, phase)
        fun cornerPathEffect(radius: Float) = PathEffect(null, radius)
    }
}

enum class StrokeCap { Butt, Round, Square }
enum class StrokeJoin { Miter, Round, Bevel }
enum class FilterQuality { None, Low, Medium, High }

enum class BlendMode {
    Clear, Src, Dst, SrcOver, DstOver, SrcIn, DstIn, SrcOut, DstOut, SrcAtop, DstAtop, Xor, Plus, Modulate,
    Screen, Overlay, Darken, Lighten, ColorDodge, ColorBurn, Hardlight, Softlight, Difference, Exclusion,
    Multiply, Hue, Saturation, Color, Luminosity
}

class ColorFilter private constructor(val color: Color?, val blendMode: BlendMode) {
    companion object {
        fun tint(color: Color, blendMode: BlendMode = BlendMode.SrcIn) = ColorFilter(color, blendMode)
    }
}

enum class ImageBitmapConfig { Argb8888, Alpha8, Rgb565, F16, Gpu }

/** A bitmap wrapping an android.graphics.Bitmap (d2.h_2, AndroidImageBitmap, is the subclass Java callers construct). */
open class ImageBitmap(val asAndroidBitmap: android.graphics.Bitmap) {
    companion object
    val width get() = asAndroidBitmap.width
    val height get() = asAndroidBitmap.height
    /**
     * The body is empty; Compose passes this call on to the underlying Bitmap's prepareToDraw.
     */
    fun prepareToDraw() {}
}
/**
 * Only Alpha8 maps to ALPHA_8, and every other config, Rgb565 and F16 included, gives ARGB_8888.
 * Compose maps Rgb565 to RGB_565 and F16 to RGBA_F16.
 */
fun ImageBitmap(width: Int, height: Int, config: ImageBitmapConfig = ImageBitmapConfig.Argb8888): ImageBitmap =
    ImageBitmap(android.graphics.Bitmap.createBitmap(width, height,
        if (config == ImageBitmapConfig.Alpha8) android.graphics.Bitmap.Config.ALPHA_8 else android.graphics.Bitmap.Config.ARGB_8888))
fun android.graphics.Bitmap.asImageBitmap(): ImageBitmap = ImageBitmap(this)
fun ImageBitmap.asAndroidBitmap(): android.graphics.Bitmap = asAndroidBitmap

/** Canvas over a bitmap; hands on to android.graphics.Canvas. */
class Canvas(val nativeCanvas: android.graphics.Canvas) {
    fun save() { nativeCanvas.save() }
    fun restore() { nativeCanvas.restore() }
    /** Compiled-form save. */
    fun n() = save()
    fun begin() = save()
    fun translate(dx: Float, dy: Float) { nativeCanvas.translate(dx, dy) }
    fun scale(sx: Float, sy: Float = sx) { nativeCanvas.scale(sx, sy) }
    fun rotate(degrees: Float) { nativeCanvas.rotate(degrees) }
    fun concat(matrix: android.graphics.Matrix) { nativeCanvas.concat(matrix) }
    /** Compiled-form clipRect with the clip op as an int (0 difference, 1 intersect). */
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        if (clipOp == 0) nativeCanvas.clipOutRect(left, top, right, bottom) else nativeCanvas.clipRect(left, top, right, bottom)
    }
}
fun Canvas(image: ImageBitmap): Canvas = Canvas(android.graphics.Canvas(image.asAndroidBitmap))

enum class CompositingStrategy { Auto, Offscreen, ModulateAlpha }

data class TransformOrigin(val pivotFractionX: Float, val pivotFractionY: Float) {
    companion object { val Center = TransformOrigin(0.5f, 0.5f) }
}

/** Render effects (blur); kept as values. */
abstract class RenderEffect
class BlurEffect(val radiusX: Float, val radiusY: Float, val edgeTreatment: TileMode = TileMode.Clamp) : RenderEffect()

/** Receiver of graphicsLayer { }; its values are kept on the element. */
interface GraphicsLayerScope : Density, d2.v0_2 {
    override fun b(alpha: Float) { this.alpha = alpha }
    override fun r(scaleX: Float) { this.scaleX = scaleX }
    override fun t(scaleY: Float) { this.scaleY = scaleY }
    /**
     * Out-of-range codes are clamped, so -1 gives Auto and 7 gives ModulateAlpha, rather than
     * being rejected.
     */
    override fun h(compositingStrategy: Int) { this.compositingStrategy = CompositingStrategy.entries[compositingStrategy.coerceIn(0, 2)] }
    override fun A(translationX: Float) { this.translationX = translationX }
    override fun q(rotationZ: Float) { this.rotationZ = rotationZ }
    override fun o(rotationY: Float) { this.rotationY = rotationY }
    override fun e(cameraDistance: Float) { this.cameraDistance = cameraDistance }
    override fun z(transformOrigin: TransformOrigin) { this.transformOrigin = transformOrigin }
    override val y: Density get() = this
    var scaleX: Float
    var scaleY: Float
    var alpha: Float
    var translationX: Float
    var translationY: Float
    var shadowElevation: Float
    var rotationX: Float
    var rotationY: Float
    var rotationZ: Float
    var cameraDistance: Float
    var transformOrigin: TransformOrigin
    var shape: Shape
    var clip: Boolean
    var renderEffect: RenderEffect?
    var compositingStrategy: CompositingStrategy
    val size: Size
}

class ReusableGraphicsLayerScope : GraphicsLayerScope {
    override var scaleX = 1f
    override var scaleY = 1f
    override var alpha = 1f
    override var translationX = 0f
    override var translationY = 0f
    override var shadowElevation = 0f
    override var rotationX = 0f
    override var rotationY = 0f
    override var rotationZ = 0f
    override var cameraDistance = 8f
    override var transformOrigin = TransformOrigin.Center
    override var shape: Shape = RectangleShape
    override var clip = false
    override var renderEffect: RenderEffect? = null
    override var compositingStrategy = CompositingStrategy.Auto
    override var size = Size.Zero
    /**
     * Density and font scale are fixed at 1 here, so toPx in a layer block returns dp unchanged.
     * Compose takes both from the layout's density.
     */
    override val density = 1f
    override val fontScale = 1f
}

/** graphicsLayer with a block: the block is kept; it runs when the layer's values are read. */
class BlockGraphicsLayerModifier(val layerBlock: GraphicsLayerScope.() -> Unit) : w1.q_2.Element {
    fun resolve(): ReusableGraphicsLayerScope = ReusableGraphicsLayerScope().apply(layerBlock)
}

fun Modifier.graphicsLayer(block: GraphicsLayerScope.() -> Unit): w1.ModifierChain = this then BlockGraphicsLayerModifier(block)

fun Modifier.graphicsLayer(
    scaleX: Float = 1f,
    scaleY: Float = 1f,
    alpha: Float = 1f,
    translationX: Float = 0f,
    translationY: Float = 0f,
    shadowElevation: Float = 0f,
    rotationX: Float = 0f,
    rotationY: Float = 0f,
    rotationZ: Float = 0f,
    cameraDistance: Float = 8f,
    transformOrigin: TransformOrigin = TransformOrigin.Center,
    shape: Shape = RectangleShape,
    clip: Boolean = false,
    renderEffect: RenderEffect? = null,
    compositingStrategy: CompositingStrategy = CompositingStrategy.Auto,
): w1.ModifierChain = graphicsLayer {
    this.scaleX = scaleX; this.scaleY = scaleY; this.alpha = alpha
    this.translationX = translationX; this.translationY = translationY; this.shadowElevation = shadowElevation
    this.rotationX = rotationX; this.rotationY = rotationY; this.rotationZ = rotationZ
    this.cameraDistance = cameraDistance; this.transformOrigin = transformOrigin; this.shape = shape
    this.clip = clip; this.renderEffect = renderEffect; this.compositingStrategy = compositingStrategy
}

fun Modifier.toolingGraphicsLayer(): w1.ModifierChain = record("toolingGraphicsLayer")

data class Shadow(val color: Color = Color(0xFF000000), val offset: androidx.compose.ui.geometry.Offset = androidx.compose.ui.geometry.Offset.Zero, val blurRadius: Float = 0f) {
    companion object { val None = Shadow() }
}

const val DefaultAlpha: Float = 1.0f
