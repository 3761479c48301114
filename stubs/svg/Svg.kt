// Stand-in for the SVG decoder of the image loader (coil's svg module and the SVG library under it), written
// for this project with the members app.player.DispatchThunk (case 2) calls. No SVG library is served here:
// the document holds its root's size and view box only, so a renderable draws nothing.
package svg

import android.content.Context
import android.graphics.Canvas
import coil3.Extras
import coil3.decode.ImageSource
import coil3.request.Options
import model.Length
import model.SvgRoot
import okio.BufferedSource
import util.ValueBox

/** The decoder's state: its source, request options, parser and flags. */
class SvgImageDecoder(
    val source: ImageSource,
    val options: Options,
    val parser: SvgParser,
    val useViewBounds: Boolean,
    val renderToBitmap: Boolean,
    val densityOf: (Context) -> Float,
)

fun interface SvgParser {
    fun parse(source: BufferedSource): ParseResult
}

/** A parsed [value] (the document) and what rendering takes with it. */
class ParseResult(val value: Any?, var attachment: Any?)

class SvgBounds(val left: Float, val top: Float, val right: Float, val bottom: Float)

object SvgKeys {
    /** The request's extra CSS for the document. */
    @JvmField val STYLE = Extras.Key<String?>(null)
}

/** The parsed document; [b] is its root element. */
class SvgDocument(var b: Any?) {
    class Box(val d: Float, val e: Float)

    /** The document's width (d) and height (e) in pixels; -1 where the root gives none in pixels. */
    fun Q(): Box {
        val root = b as SvgRoot?
        fun px(l: Length?) = if (l != null && (l.unit == "" || l.unit == "px")) l.value else -1f
        return Box(px(root?.width), px(root?.height))
    }
}

class SvgRenderable(
    val document: SvgDocument,
    val renderOptions: ValueBox?,
    override val width: Int,
    override val height: Int,
) : coil3.Image {
    override val size: Long get() = 4L * width * height
    override val shareable: Boolean get() = true
    override fun draw(canvas: Canvas) {}
}
