/*
 * Holds a width, height and refresh rate as a value, with equality, hashing and text built only
 * from those three fields.
 */
package app.player

import app.util.HashCodes
import text.StringBuilders

class RowItemRenderer(
    val width: Int,
    val height: Int,
    val refreshRate: Float
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowItemRenderer) return false
        // Float.compareTo counts NaN as equal to NaN and 0.0f as different from -0.0f, unlike the
        // == operator on floats.
        return width == other.width && height == other.height && refreshRate.compareTo(other.refreshRate) == 0
    }

    override fun hashCode(): Int {
        val widthHash = width.hashCode() * 31
        val combined = HashCodes.mixInt(height, widthHash, 31)
        return HashCodes.mixFloat(refreshRate, combined, 31)
    }

    override fun toString(): String =
        StringBuilders.appendLabeledPair(width, "DisplayModeInfo(width=", ", height=", ", refreshRate=", height)
            .append(refreshRate)
            .append(", statusMessage=null)")
            .toString()
}
