// Stand-in for the UI toolkit (Jetpack Compose ui-graphics vector), written for this project.
// Vector images keep their name, size and path data; nothing is drawn.
package androidx.compose.ui.graphics.vector

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

sealed class PathNode {
    data class MoveTo(val x: Float, val y: Float) : PathNode()
    data class RelativeMoveTo(val dx: Float, val dy: Float) : PathNode()
    data class LineTo(val x: Float, val y: Float) : PathNode()
    data class RelativeLineTo(val dx: Float, val dy: Float) : PathNode()
    data class HorizontalTo(val x: Float) : PathNode()
    data class RelativeHorizontalTo(val dx: Float) : PathNode()
    data class VerticalTo(val y: Float) : PathNode()
    data class RelativeVerticalTo(val dy: Float) : PathNode()
    data class CurveTo(val x1: Float, val y1: Float, val x2: Float, val y2: Float, val x3: Float, val y3: Float) : PathNode()
    data class RelativeCurveTo(val dx1: Float, val dy1: Float, val dx2: Float, val dy2: Float, val dx3: Float, val dy3: Float) : PathNode()
    data class ReflectiveCurveTo(val x1: Float, val y1: Float, val x2: Float, val y2: Float) : PathNode()
    data class RelativeReflectiveCurveTo(val dx1: Float, val dy1: Float, val dx2: Float, val dy2: Float) : PathNode()
    data class QuadTo(val x1: Float, val y1: Float, val x2: Float, val y2: Float) : PathNode()
    data class RelativeQuadTo(val dx1: Float, val dy1: Float, val dx2: Float, val dy2: Float) : PathNode()
    data class ArcTo(val horizontalEllipseRadius: Float, val verticalEllipseRadius: Float, val theta: Float, val isMoreThanHalf: Boolean, val isPositiveArc: Boolean, val arcStartX: Float, val arcStartY: Float) : PathNode()
    data class RelativeArcTo(val horizontalEllipseRadius: Float, val verticalEllipseRadius: Float, val theta: Float, val isMoreThanHalf: Boolean, val isPositiveArc: Boolean, val arcStartDx: Float, val arcStartDy: Float) : PathNode()
    data class ReflectiveQuadTo(val x: Float, val y: Float) : PathNode()
    data class RelativeReflectiveQuadTo(val dx: Float, val dy: Float) : PathNode()
    object Close : PathNode()
}

class PathBuilder {
    val nodes = ArrayList<PathNode>()
    fun moveTo(x: Float, y: Float) = apply { nodes.add(PathNode.MoveTo(x, y)) }
    fun moveToRelative(dx: Float, dy: Float) = apply { nodes.add(PathNode.RelativeMoveTo(dx, dy)) }
    fun lineTo(x: Float, y: Float) = apply { nodes.add(PathNode.LineTo(x, y)) }
    fun lineToRelative(dx: Float, dy: Float) = apply { nodes.add(PathNode.RelativeLineTo(dx, dy)) }
    fun horizontalLineTo(x: Float) = apply { nodes.add(PathNode.HorizontalTo(x)) }
    fun horizontalLineToRelative(dx: Float) = apply { nodes.add(PathNode.RelativeHorizontalTo(dx)) }
    fun verticalLineTo(y: Float) = apply { nodes.add(PathNode.VerticalTo(y)) }
    fun verticalLineToRelative(dy: Float) = apply { nodes.add(PathNode.RelativeVerticalTo(dy)) }
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = apply { nodes.add(PathNode.CurveTo(x1, y1, x2, y2, x3, y3)) }
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = apply { nodes.add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3)) }
    fun reflectiveCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) = apply { nodes.add(PathNode.ReflectiveCurveTo(x1, y1, x2, y2)) }
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = apply { nodes.add(PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2)) }
    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) = apply { nodes.add(PathNode.QuadTo(x1, y1, x2, y2)) }
    fun quadToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = apply { nodes.add(PathNode.RelativeQuadTo(dx1, dy1, dx2, dy2)) }
    fun arcTo(horizontalEllipseRadius: Float, verticalEllipseRadius: Float, theta: Float, isMoreThanHalf: Boolean, isPositiveArc: Boolean, x1: Float, y1: Float) =
        apply { nodes.add(PathNode.ArcTo(horizontalEllipseRadius, verticalEllipseRadius, theta, isMoreThanHalf, isPositiveArc, x1, y1)) }
    fun arcToRelative(a: Float, b: Float, theta: Float, isMoreThanHalf: Boolean, isPositiveArc: Boolean, dx1: Float, dy1: Float) =
        apply { nodes.add(PathNode.RelativeArcTo(a, b, theta, isMoreThanHalf, isPositiveArc, dx1, dy1)) }
    fun close() = apply { nodes.add(PathNode.Close) }
}

sealed class VectorNode
data class VectorPath(
    val name: String,
    val pathData: List<PathNode>,
    val pathFillType: PathFillType,
    val fill: Brush?,
    val fillAlpha: Float,
    val stroke: Brush?,
    val strokeAlpha: Float,
    val strokeLineWidth: Float,
) : VectorNode()
data class VectorGroup(val name: String, val children: List<VectorNode>) : VectorNode()

class ImageVector internal constructor(
    val name: String,
    val defaultWidth: Dp,
    val defaultHeight: Dp,
    val viewportWidth: Float,
    val viewportHeight: Float,
    val root: VectorGroup,
    val tintColor: Color,
    val tintBlendMode: BlendMode,
    val autoMirror: Boolean,
) : com.ui.graphics.VectorIcon() {
    class Builder(
        private val name: String = "",
        private val defaultWidth: Dp,
        private val defaultHeight: Dp,
        private val viewportWidth: Float,
        private val viewportHeight: Float,
        private val tintColor: Color = Color.Unspecified,
        private val tintBlendMode: BlendMode = BlendMode.SrcIn,
        private val autoMirror: Boolean = false,
    ) {
        private val stack = ArrayList<Pair<String, ArrayList<VectorNode>>>().apply { add("" to ArrayList()) }

        fun addPath(
            pathData: List<PathNode>,
            pathFillType: PathFillType = PathFillType.NonZero,
            name: String = "",
            fill: Brush? = null,
            fillAlpha: Float = 1f,
            stroke: Brush? = null,
            strokeAlpha: Float = 1f,
            strokeLineWidth: Float = 0f,
            strokeLineCap: StrokeCap = StrokeCap.Butt,
            strokeLineJoin: StrokeJoin = StrokeJoin.Bevel,
            strokeLineMiter: Float = 4f,
            trimPathStart: Float = 0f,
            trimPathEnd: Float = 1f,
            trimPathOffset: Float = 0f,
        ): Builder = apply {
            // Only the name, fill type, fill, stroke, the two alphas and the line width are kept;
            // the stroke cap, join, miter and trim arguments are ignored, whereas Compose's
            // VectorPath keeps them.
            stack.last().second.add(VectorPath(name, pathData, pathFillType, fill, fillAlpha, stroke, strokeAlpha, strokeLineWidth))
        }

        /**
         * The transform and clip arguments are ignored and only the name reaches the group,
         * whereas Compose's VectorGroup keeps the rotation, pivot, scale, translation and clip
         * path.
         */
        fun addGroup(name: String = "", rotate: Float = 0f, pivotX: Float = 0f, pivotY: Float = 0f, scaleX: Float = 1f, scaleY: Float = 1f,
                     translationX: Float = 0f, translationY: Float = 0f, clipPathData: List<PathNode> = emptyList()): Builder =
            apply { stack.add(name to ArrayList()) }

        fun clearGroup(): Builder = apply {
            val (n, c) = stack.removeAt(stack.size - 1)
            stack.last().second.add(VectorGroup(n, c))
        }

        /**
         * This stub has no single-use check, so build can run again and paths can be added after
         * it, whereas Compose's builder throws IllegalStateException once built.
         */
        fun build(): ImageVector {
            while (stack.size > 1) clearGroup()
            return ImageVector(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight,
                VectorGroup("", stack[0].second), tintColor, tintBlendMode, autoMirror)
        }
    }

    companion object
}

inline fun ImageVector.Builder.path(
    name: String = "",
    fill: Brush? = null,
    fillAlpha: Float = 1.0f,
    stroke: Brush? = null,
    strokeAlpha: Float = 1.0f,
    strokeLineWidth: Float = 0f,
    strokeLineCap: StrokeCap = StrokeCap.Butt,
    strokeLineJoin: StrokeJoin = StrokeJoin.Bevel,
    strokeLineMiter: Float = 4f,
    pathFillType: PathFillType = PathFillType.NonZero,
    pathBuilder: PathBuilder.() -> Unit,
): ImageVector.Builder = addPath(PathBuilder().apply(pathBuilder).nodes, pathFillType, name, fill, fillAlpha, stroke, strokeAlpha, strokeLineWidth, strokeLineCap, strokeLineJoin, strokeLineMiter)

/**
 * This stub's group takes only a name, unlike Compose's, which also takes rotation, pivot, scale,
 * translation and clip path.
 */
inline fun ImageVector.Builder.group(name: String = "", block: ImageVector.Builder.() -> Unit): ImageVector.Builder {
    addGroup(name); block(); clearGroup(); return this
}

/** Painter for an [ImageVector]. */
class VectorPainter(val image: ImageVector) : Painter() {
    /**
     * The default width and height are used as raw dp floats with no density scaling, whereas
     * Compose's VectorPainter reports its size in pixels.
     */
    override val intrinsicSize: Size get() = Size(image.defaultWidth.value, image.defaultHeight.value)
}
