/*
 * Holds a window's bounds and density as a value, and equality and hashing both use the two
 * fields.
 */
package app.window

import android.graphics.Rect

import app.window2.WindowBounds as WindowMetricsSource

/**
 * Bounds and density of a window.
 */
class WindowMetrics internal constructor(
    val _bounds: WindowMetricsSource,
    /** The screen density factor for this window. */
    val density: Float,
) {
    /**
     * The bounds of the window.
     */
    fun getBounds(): Rect = Rect(_bounds.left, _bounds.top, _bounds.right, _bounds.bottom)

    /**
     * Two metrics are equal only when their wrapped bounds compare equal and their densities are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WindowMetrics
        if (_bounds != other._bounds) return false
        return density == other.density
    }

    override fun hashCode(): Int {
        // The bounds hash is combined with the density hash using the multiplier 31; for example,
        // hashes 7 and 3 give 31*7+3 = 220.
        var result = _bounds.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String = "WindowMetrics(_bounds=$_bounds, density=$density)"

    /**
     * The Rect's edges are copied into the bounds type, and getBounds later builds a new Rect from
     * them.
     */
    constructor(bounds: Rect, density: Float) : this(
        WindowMetricsSource(bounds), density,
    )
}
