// Stand-in for the image loader's destination size computation under the name app.player.DispatchThunk
// imports, written for this project with coil's size types.
package scaling

import coil3.size.Scale
import coil3.size.Size
import coil3.size.pxOrElse
import kotlin.math.min

object TargetSizes {
    /** The box a [width] x [height] source is decoded into: the target's pixels (the source's where it has none), within [limit]; width in the high 32 bits. */
    @JvmStatic fun compute(width: Int, height: Int, size: Size, @Suppress("UNUSED_PARAMETER") scale: Scale, limit: Size?): Long {
        var w = size.width.pxOrElse { width }
        var h = size.height.pxOrElse { height }
        if (limit != null) {
            w = min(w, limit.width.pxOrElse { w })
            h = min(h, limit.height.pxOrElse { h })
        }
        return (w.toLong() shl 32) or (h.toLong() and 0xffffffffL)
    }
}
