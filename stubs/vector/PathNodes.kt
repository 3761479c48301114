// Stand-in for the UI toolkit's vector path nodes under the package vector, and its path-data number parser.
package vector

import androidx.compose.ui.graphics.vector.PathNode

typealias ArcTo = PathNode.ArcTo
typealias Close = PathNode.Close
typealias CurveTo = PathNode.CurveTo
typealias HorizontalTo = PathNode.HorizontalTo
typealias LineTo = PathNode.LineTo
typealias MoveTo = PathNode.MoveTo
typealias QuadTo = PathNode.QuadTo
typealias ReflectiveCurveTo = PathNode.ReflectiveCurveTo
typealias ReflectiveQuadTo = PathNode.ReflectiveQuadTo
typealias RelativeArcTo = PathNode.RelativeArcTo
typealias RelativeCurveTo = PathNode.RelativeCurveTo
typealias RelativeHorizontalTo = PathNode.RelativeHorizontalTo
typealias RelativeLineTo = PathNode.RelativeLineTo
typealias RelativeMoveTo = PathNode.RelativeMoveTo
typealias RelativeQuadTo = PathNode.RelativeQuadTo
typealias RelativeReflectiveCurveTo = PathNode.RelativeReflectiveCurveTo
typealias RelativeReflectiveQuadTo = PathNode.RelativeReflectiveQuadTo
typealias RelativeVerticalTo = PathNode.RelativeVerticalTo
typealias VerticalTo = PathNode.VerticalTo

object FloatParser {
    /** Reads the number at start (before end): the index after it in the high 32 bits, the float's bits (NaN if none) low. */
    @JvmStatic fun nextFloat(start: Int, end: Int, s: String): Long {
        var i = start
        if (i < end && (s[i] == '-' || s[i] == '+')) i++
        var dot = false
        while (i < end) {
            val c = s[i]
            if (c == '.' && !dot) dot = true
            else if (c == 'e' || c == 'E') { i++; if (i < end && (s[i] == '-' || s[i] == '+')) i++; continue }
            else if (!c.isDigit()) break
            i++
        }
        val value = s.substring(start, i).toFloatOrNull() ?: Float.NaN
        return (i.toLong() shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}
