/*
 * Builds the live TV icon once, on first access, as a single filled path on the 24-unit material
 * icon grid.
 */
package app.livetv.util

import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the live TV destinations. */
object LiveTvIcons {
    /** A screen on a stand with the two aerials of a TV set. */
    val LiveTv: ImageVector by lazy {
        materialIcon("LiveTv") {
            materialPath {
                // Starts at the screen's top right; the next seven steps draw both aerials as one
                // V whose tip meets the screen top at x 12 (16 - 4).
                moveTo(21.0f, 6.0f)
                horizontalLineToRelative(-7.59f)
                lineToRelative(3.29f, -3.29f)
                lineTo(16.0f, 2.0f)
                lineToRelative(-4.0f, 4.0f)
                lineToRelative(-4.0f, -4.0f)
                lineToRelative(-0.71f, 0.71f)
                lineTo(10.59f, 6.0f)
                horizontalLineTo(3.0f)
                // From here the path draws the screen as a 22 by 16 body from (1, 6) to (23, 22),
                // rounding each corner by 2 units.
                curveToRelative(-1.1f, 0.0f, -2.0f, 0.89f, -2.0f, 2.0f)
                verticalLineToRelative(12.0f)
                curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                horizontalLineToRelative(18.0f)
                curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                verticalLineTo(8.0f)
                curveToRelative(0.0f, -1.11f, -0.9f, -2.0f, -2.0f, -2.0f)
                close()
            }
        }
    }
}
