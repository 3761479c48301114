/*
 * Picks a display mode suited to a video frame rate and, when it differs from the current mode,
 * asks the window to switch to it through preferredDisplayModeId. The current and supported modes
 * are converted to ModeInfo by DisplayModes helpers. Candidates are then narrowed either by a
 * requested size, when constrain is set and both requested dimensions are positive, or else by the
 * current resolution. The first selected mode id is stored in DisplayModes.originalModeId. The
 * result is null without a window or display, (null, ModeResult(current)) when nothing changes,
 * and (newMode, null) after a switch is requested.
 */
package app.playback

import android.app.Activity
import android.util.Log
import android.view.Display
import kotlin.math.min

class ChooseDisplayModeLambda(
    @JvmField val activity: Activity,
    @JvmField val frameRate: Float,
    @JvmField val requestedWidth: Int?,
    @JvmField val requestedHeight: Int?,
    @JvmField val constrain: Boolean,
) {
    suspend operator fun invoke(): Pair<Display.Mode?, ModeResult?>? {
        val w = activity.window ?: return null
        val dv = w.decorView.display ?: return null
        val currentMode = dv.mode
        val modes = dv.supportedModes

        var modeInfos = modes.toList().map { DisplayModes.toModeInfo(it) }
        val curInfo = DisplayModes.toModeInfo(currentMode)
        var width = curInfo.width
        var height = curInfo.height
        val fps = frameRate

        val preferredMode: ModeInfo? = run pick@{
            if (constrain) {
                val reqWidth = requestedWidth ?: 0
                // The requested-size path needs both dimensions above zero; otherwise control
                // falls through to the same-resolution search, with width and height still taken
                // from the current mode.
                if (reqWidth > 0 && (requestedHeight ?: 0) > 0) {
                    if (requestedWidth != null) {
                        width = requestedWidth
                    }
                    if (requestedHeight != null) {
                        height = requestedHeight
                    }
                    val targetGroups: List<List<ModeInfo>> = if (modeInfos.isEmpty()) {
                        emptyList()
                    } else {
                        // The requested size goes through fitSize first, and each candidate is
                        // passed through fitSize too, so the two are compared on the same terms.
                        val (minWidth, minHeight) = DisplayModes.fitSize(width, height)
                        // Prefer modes of at least 720 lines when the display has any.
                        val hdModes = modeInfos.filter { min(it.width, it.height) >= 720 }
                        if (hdModes.isNotEmpty()) {
                            modeInfos = hdModes
                        }
                        val resolutionOk = modeInfos.filter {
                            val (fw, fh) = DisplayModes.fitSize(it.width, it.height)
                            fw >= minWidth && fh >= minHeight
                        }
                        if (resolutionOk.isNotEmpty()) {
                            // One group per refresh key, in ascending key order.
                            resolutionOk.groupBy { DisplayModes.refreshKey(it) }.toSortedMap().values.toList()
                        } else {
                            // Nothing large enough: keep only the modes with the highest refresh key.
                            val bestRate = modeInfos.maxOf { DisplayModes.refreshKey(it) }
                            listOf(modeInfos.filter { DisplayModes.refreshKey(it) == bestRate })
                        }
                    }
                    // This can only be empty when there are no supported modes at all.
                    if (targetGroups.isEmpty()) {
                        return@pick null
                    }
                    // First group that plays the rate exactly, or at twice the rate.
                    for (groupModes in targetGroups) {
                        val exact = DisplayModes.findModeAtRate(groupModes, fps)
                            ?: DisplayModes.findModeAtRate(groupModes, fps * 2)
                        if (exact != null) {
                            return@pick exact
                        }
                    }
                    // When no group has an exact or doubled match, pickMode chooses from the group
                    // with the lowest refresh key, relative to the current mode.
                    return@pick DisplayModes.pickMode(curInfo, targetGroups.first(), fps)
                }
            }
            // Otherwise only consider modes at the current resolution.
            val sameRes = modeInfos.filter { it.width == width && it.height == height }
            // For example, without constrain a lone same-resolution mode gives null, since there
            // is nothing else at that resolution; with constrain, even one mode goes to pickMode.
            if (sameRes.isNotEmpty() && (constrain || sameRes.size > 1)) {
                DisplayModes.pickMode(curInfo, sameRes, fps)
            } else {
                null
            }
        }
        val finalSelectedMode = preferredMode?.let { preferred ->
            val preferredId = preferred.modeId
            // The chosen ModeInfo is mapped back to a Display.Mode by id; if no supported mode
            // matches and the current mode has a different id, no switch happens.
            modes.firstOrNull { it.modeId == preferredId } ?: currentMode.takeIf { it.modeId == preferredId }
        }

        if (finalSelectedMode == null) {
            return Pair(null, ModeResult(currentMode))
        }

        // This is set only once, after a mode is chosen but before it is compared with the current
        // one, so later calls keep the earliest id.
        if (DisplayModes.originalModeId == null) {
            DisplayModes.originalModeId = dv.mode.modeId
        }
        if (finalSelectedMode.modeId == currentMode.modeId) {
            Log.d("FrameRateUtils", "Display already at optimal rate ${currentMode.refreshRate}Hz for ${fps}fps")
            return Pair(null, ModeResult(currentMode))
        }
        Log.d("FrameRateUtils", "Switching display mode: ${currentMode.refreshRate}Hz -> ${finalSelectedMode.refreshRate}Hz (video ${fps}fps)")
        val lp = w.attributes
        lp.preferredDisplayModeId = finalSelectedMode.modeId
        // The modified attributes are assigned back, because it is setAttributes that makes the
        // window apply the new preferred mode.
        w.attributes = lp
        return Pair(finalSelectedMode, null)
    }
}
