/*
 * When auto switching is on and the frame rate is positive, it picks the display mode at the
 * current resolution whose refresh rate lies nearest a multiple of the frame rate. It then
 * requests that mode through the window attributes. It gives up if the best distance exceeds 0.6
 * or that mode is already active.
 */
package app.ui3

import android.app.Activity
import kotlin.math.abs
import kotlin.math.min

class RefreshRateSwitcher(
    private val autoRefresh: Boolean,
    private val frameRate: Float,
    private val activity: Activity
) {

    suspend fun run() {

        if (!autoRefresh || frameRate <= 0) return

        val display = activity.windowManager.defaultDisplay ?: return

        val current = display.mode

        val sameResolution = display.supportedModes.filter {
            it.physicalWidth == current.physicalWidth &&
                    it.physicalHeight == current.physicalHeight
        }

        // For example, at 24 fps a 60 Hz mode scores 12 (nearest multiples 48 and 72), while a 48
        // Hz mode scores 0 and wins.
        val targetMode = sameResolution.minByOrNull { mode ->
            distanceToNearestMultiple(frameRate, mode.refreshRate)
        } ?: return

        val score = distanceToNearestMultiple(frameRate, targetMode.refreshRate)

        if (score > 0.6f) return

        if (targetMode.modeId == current.modeId) return

        val params = activity.window.attributes
        // The preferred mode reaches the window when the modified attributes are assigned back on
        // the next line.
        params.preferredDisplayModeId = targetMode.modeId
        activity.window.attributes = params
    }

    companion object {

        // Distance from the refresh rate to the closest of the first four multiples of the frame rate
        @JvmStatic
        fun distanceToNearestMultiple(
            frameRate: Float,
            refreshRate: Float
        ): Float {

            var best = Float.MAX_VALUE

            for (i in 1..4) {
                val harmonic = frameRate * i
                val diff = abs(refreshRate - harmonic)
                best = min(best, diff)
            }

            return best
        }
    }
}
