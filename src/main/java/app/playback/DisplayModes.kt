package app.playback

import android.app.Activity
import android.util.Log
import android.view.Display
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Display mode matching by frame rate: picks the display mode whose refresh rate plays the
 * video's frame rate without judder, and remembers the mode the display had before the first
 * switch so it can be restored.
 */
object DisplayModes {
    /** The display's mode before the first switch; null while no switch was made. */
    @Volatile
    var originalModeId: Int? = null

    /** Refresh rates closer than this (in Hz, or in multiples of the frame rate) count as equal. */
    private const val RATE_EPSILON = 0.01f

    /** The standard video rates a measured rate is snapped to. */
    private val STANDARD_RATES = floatArrayOf(
        23.976f, 24f, 25f, 29.97f, 30f, 47.952f, 48f, 50f, 59.94f, 60f, 100f, 119.88f, 120f,
    )

    fun toModeInfo(mode: Display.Mode): ModeInfo =
        ModeInfo(mode.modeId, mode.physicalWidth, mode.physicalHeight, mode.refreshRate)

    /** Width and height in landscape order, so a portrait-reported mode compares like its landscape twin. */
    fun fitSize(width: Int, height: Int): Pair<Int, Int> = max(width, height) to min(width, height)

    /** The refresh rate in thousandths of a hertz, so 59.94 and 60 are different keys. */
    fun refreshKey(mode: ModeInfo): Int = (mode.refreshRate * 1000f).roundToInt()

    /** The first mode whose refresh rate is [rate], or null. */
    fun findModeAtRate(modes: List<ModeInfo>, rate: Float): ModeInfo? {
        if (rate <= 0f) return null
        return modes.firstOrNull { abs(it.refreshRate - rate) < RATE_EPSILON }
    }

    /**
     * Picks among [modes] for [fps]: the lowest refresh rate that is a whole multiple of the frame
     * rate (the current mode wins a tie), else the current mode when it is one of them, else the
     * highest refresh rate. Null only for an empty list.
     */
    fun pickMode(current: ModeInfo, modes: List<ModeInfo>, fps: Float): ModeInfo? {
        if (modes.isEmpty()) return null
        if (fps > 0f) {
            val multiples = modes.filter { mode ->
                val ratio = mode.refreshRate / fps
                ratio >= 1f - RATE_EPSILON && abs(ratio - ratio.roundToInt()) < RATE_EPSILON
            }
            if (multiples.isNotEmpty()) {
                val lowest = multiples.minOf { refreshKey(it) }
                val best = multiples.filter { refreshKey(it) == lowest }
                return best.firstOrNull { it.modeId == current.modeId } ?: best.first()
            }
        }
        return modes.firstOrNull { it.modeId == current.modeId } ?: modes.maxBy { refreshKey(it) }
    }

    /** Snaps a measured frame rate to the standard rate within 0.05 fps of it; others are kept. */
    fun normalizeFrameRate(frameRate: Float): Float {
        val nearest = STANDARD_RATES.minBy { abs(it - frameRate) }
        return if (abs(nearest - frameRate) <= 0.05f) nearest else (frameRate * 1000f).roundToLong() / 1000f
    }

    /** Puts the display back in the mode it had before the first switch, if a switch was made. */
    fun resetMode(activity: Activity) {
        val original = originalModeId ?: return
        val window = activity.window ?: return
        val attributes = window.attributes
        if (attributes.preferredDisplayModeId != original) {
            Log.d("FrameRateUtils", "Restoring display mode $original")
            attributes.preferredDisplayModeId = original
            window.attributes = attributes
        }
        originalModeId = null
    }
}
