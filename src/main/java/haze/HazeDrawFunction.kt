/*
 * Acts as a draw callback doing one of two jobs, picked by the constructor used. The haze path
 * fills an optional background, saves the canvas, scales it by value, shifts it by packed minus
 * the state's screen position, then draws each area's content layer shifted by that area's own
 * position. Every shift is undone in a finally and the canvas is restored at the end. The other
 * path draws a vertical line along the start padding edge, between the top and bottom padding.
 */
package haze

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import app.coroutines.CanvasTranslator
import app.livetv.util.HazeDrawing
import app.timeline.Spacer
import app.util.StringUtils
import geometry.PackedFloats
import geometry.SizeCalculator
import snapshots.SnapshotManager

// 0x8000000080000000: the sign bit of each packed float
private const val SIGN_BITS = -0x7fffffff80000000L

/**
 * kind picks the branch in invoke; value, subject and packed hold the scale, the HazeState and a
 * packed offset for kind 0, and the stroke width in dp, the padding values and the line color for
 * kind 1.
 */
class HazeDrawFunction private constructor(
    private val kind: Int,
    private val value: Float,
    private val subject: Any?,
    private val packed: Long,
) : (Any?) -> Any? {
    constructor(state: HazeState, radius: Float, size: Long) : this(0, radius, state, size)
    constructor(padding: Float, innerPadding: PaddingValuesImpl, halfWidthPx: Long) : this(1, padding, innerPadding, halfWidthPx)

    override operator fun invoke(drawScope: Any?): Any? = when (kind) {
        0 -> recordHaze(drawScope as DrawScope)
        else -> drawBehind(drawScope as DrawScope)
    }

    private fun recordHaze(drawScope: DrawScope) {
        val blurRadiusPx = value
        val state = subject as HazeState
        val backgroundColor = Recording.backgroundColor(state)
        // 16L marks an unspecified color
        if (backgroundColor != 16L) {
            // Painted before the save and the scale, so the fill covers the unscaled draw area
            // beneath every layer.
            DrawScope.drawRect(drawScope, backgroundColor, 0L, 0L, 0.0f, null, 0, 126)
        }
        val drawContext = drawScope.drawContext()
        // This transform goes back to restoreCanvas in the outer finally, matching the save on the
        // next line.
        val previousTransform = drawContext.W()
        drawContext.i().save()
        try {
            val transform = drawContext.b
            val size = packed
            // Scales about the origin; every translate made afterwards is multiplied by this
            // factor as well.
            transform.scale(blurRadiusPx, blurRadiusPx, 0L)
            // For example packed (100, 50) and a state position of (40, 10) give an offset of (60,
            // 40).
            val size2 = PackedFloats.minus(size, state.positionOnScreen)
            // zero when both packed floats are finite
            val bits = size2 and 0x7f8000007f800000L xor 0x7f8000007f800000L
            // Subtracting one from each 32-bit half borrows into that half's top bit only when the
            // half is zero, so bits2 is zero exactly when neither float is infinite or NaN.
            val bits2 = (bits - 4294967297L) and SIGN_BITS
            // A zero or non-finite offset skips the shift and takes the else branch, which runs
            // the same area loop with no outer translate.
            if (bits2 == 0L && !PackedFloats.areEqual(size2, 0L)) {
                // The high 32 bits hold x and the low 32 bits hold y.
                val halfWidthPx = Float.fromBits((size2 shr 32).toInt())
                val halfHeightPx = Float.fromBits((size2 and 0xffffffffL).toInt())
                val drawContext2 = drawScope.drawContext()
                (drawContext2.b).translate(halfWidthPx, halfHeightPx)
                var backgroundColor2: Long
                // The outer shift is undone in the finally after all areas, also when an area
                // throws.
                try {
                    for (area in state.areas) {
                        // Any haze child area aborts the whole draw; the enclosing finally blocks
                        // still undo the shifts and restore the canvas.
                        if (area.isHazeChild) {
                            throw IllegalArgumentException("Modifier.haze nodes can not draw Modifier.hazeChild nodes. This should not happen if you are providing correct values for zIndex on Modifier.haze. Alternatively you can use can `canDrawArea` to to filter out parent areas.")
                        }
                        // read the position without recording snapshot reads
                        val snapshot = SnapshotManager.currentThreadSnapshot()
                        val backgroundColor3 = snapshot?.readObserver()
                        val previous = SnapshotManager.makeCurrentNonObservable(snapshot)
                        backgroundColor2 = try {
                            area.positionOnScreen()
                        } catch (e: Throwable) {
                            SnapshotManager.restoreNonObservable(snapshot, previous, backgroundColor3)
                            throw e
                        }
                        // 9205357640488583168L marks an unspecified offset
                        val isZero = (backgroundColor2 and 0x7fffffff7fffffffL) == 9205357640488583168L
                        // An unspecified position becomes zero, which fails the check below and
                        // draws the layer without a shift.
                        val restored =
                            if (isZero) 0L else backgroundColor2
                        SnapshotManager.restoreNonObservable(snapshot, previous, backgroundColor3)
                        val bits3 = restored and 0x7f8000007f800000L xor 0x7f8000007f800000L
                        val bits4 = (bits3 - 4294967297L) and SIGN_BITS
                        // Same finite and non-zero test as for the outer offset, applied to this
                        // area's position.
                        if (bits4 == 0L && !PackedFloats.areEqual(restored, 0L)) {
                            val halfWidthPx2 = Float.fromBits((restored shr 32).toInt())
                            val halfHeightPx2 = Float.fromBits((restored and 0xffffffffL).toInt())
                            val drawContext3 = drawScope.drawContext()
                            (drawContext3.b).translate(halfWidthPx2, halfHeightPx2)
                            // The try makes sure the area shift is undone even if drawLayer
                            // throws, so the next area starts from the outer offset.
                            try {
                                // Drawn only if the layer is not released and both its width (high
                                // 32 bits) and height (low 32 bits) are above zero; a layer sized
                                // 0 by 40 is skipped.
                                val layer = area.contentLayer()?.takeIf {
                                    !it.isReleased && (it.size shr 32).toInt() > 0 && (it.size and 0xffffffffL).toInt() > 0
                                }
                                if (layer != null) {
                                    HazeDrawing.drawLayer(drawScope, layer)
                                }
                            } finally {
                                (drawScope.drawContext().b).translate(-halfWidthPx2, -halfHeightPx2)
                            }
                        } else {
                            val layer2 = area.contentLayer()?.takeIf {
                                !it.isReleased && (it.size shr 32).toInt() > 0 && (it.size and 0xffffffffL).toInt() > 0
                            }
                            if (layer2 != null) {
                                HazeDrawing.drawLayer(drawScope, layer2)
                            }
                        }
                    }
                } finally {
                    (drawScope.drawContext().b).translate(-halfWidthPx, -halfHeightPx)
                }
            } else {
                // Same per-area steps as above, drawn on the scaled canvas with no outer offset.
                var backgroundColor4: Long
                for (area in state.areas) {
                    if (area.isHazeChild) {
                        throw IllegalArgumentException("Modifier.haze nodes can not draw Modifier.hazeChild nodes. This should not happen if you are providing correct values for zIndex on Modifier.haze. Alternatively you can use can `canDrawArea` to to filter out parent areas.")
                    }
                    // read the position without recording snapshot reads
                    val snapshot2 = SnapshotManager.currentThreadSnapshot()
                    val backgroundColor5 = snapshot2?.readObserver()
                    val previous2 = SnapshotManager.makeCurrentNonObservable(snapshot2)
                    backgroundColor4 = try {
                        area.positionOnScreen()
                    } catch (e: Throwable) {
                        SnapshotManager.restoreNonObservable(snapshot2, previous2, backgroundColor5)
                        throw e
                    }
                    // 9205357640488583168L marks an unspecified offset
                    val isZero2 = (backgroundColor4 and 0x7fffffff7fffffffL) == 9205357640488583168L
                    val restored2 =
                        if (isZero2) 0L else backgroundColor4
                    SnapshotManager.restoreNonObservable(snapshot2, previous2, backgroundColor5)
                    val bits5 = restored2 and 0x7f8000007f800000L xor 0x7f8000007f800000L
                    val bits6 = (bits5 - 4294967297L) and SIGN_BITS
                    if (bits6 == 0L && !PackedFloats.areEqual(restored2, 0L)) {
                        val halfWidthPx3 = Float.fromBits((restored2 shr 32).toInt())
                        val halfHeightPx3 = Float.fromBits((restored2 and 0xffffffffL).toInt())
                        val drawContext4 = drawScope.drawContext()
                        (drawContext4.b).translate(halfWidthPx3, halfHeightPx3)
                        try {
                            val layer3 = area.contentLayer()?.takeIf {
                                !it.isReleased && (it.size shr 32).toInt() > 0 && (it.size and 0xffffffffL).toInt() > 0
                            }
                            if (layer3 != null) {
                                HazeDrawing.drawLayer(drawScope, layer3)
                            }
                        } finally {
                            (drawScope.drawContext().b).translate(-halfWidthPx3, -halfHeightPx3)
                        }
                    } else {
                        val layer4 = area.contentLayer()?.takeIf {
                            !it.isReleased && (it.size shr 32).toInt() > 0 && (it.size and 0xffffffffL).toInt() > 0
                        }
                        if (layer4 != null) {
                            HazeDrawing.drawLayer(drawScope, layer4)
                        }
                    }
                }
            }
        } finally {
            // Runs on every exit, including the thrown IllegalArgumentException, so the save made
            // before the try is always matched.
            StringUtils.restoreCanvas(drawContext, previousTransform)
        }
    }

    /**
     * Start and end share the same x, so the line is vertical; at density 2 with start 16dp, top
     * 8dp, bottom 8dp and a 400px height it runs from (32, 16) to (32, 384).
     */
    private fun drawBehind(drawScope: DrawScope) {
        val innerPadding = value
        // value is in dp and becomes the stroke width in pixels.
        val innerPaddingPx = drawScope.toPx(innerPadding)
        val extraPaddingVertical = subject as PaddingValuesImpl
        val start = HazeDrawing.offset(
            drawScope.toPx(Spacer.startPadding(extraPaddingVertical, LayoutDirection.Ltr)),
            drawScope.toPx(extraPaddingVertical.top),
        )
        val actWidth = drawScope.toPx(Spacer.startPadding(extraPaddingVertical, LayoutDirection.Ltr))
        val actHeight = SizeCalculator.height(drawScope.size()) - drawScope.toPx(extraPaddingVertical.bottom)
        val actSize = HazeDrawing.offset(actWidth, actHeight)
        DrawScope.drawLine(drawScope, packed, start, actSize, innerPaddingPx, 496)
    }
}
