package app.window2

import android.graphics.Rect

/**
 * The edges of a window in pixels. Kept as plain values (not a [Rect]) so WindowMetrics can
 * compare and hash them and hand out a fresh Rect on each call.
 */
data class WindowBounds(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)
}
