/*
 * Launches an external player for one video with its headers, start position and subtitles. It
 * prefers the tracker's registered activity launcher and falls back to
 * MatroskaUtils.launchExternalPlayer when none is registered or launching throws. Either fallback
 * clears the tracker's useActivityLauncher flag.
 */
package app.playback

import android.content.Context
import android.util.Log

internal class ExtPlaybackTrackerAction(
    private val tracker: ExternalPlaybackTracker,
    private val videoPath: String,
    private val title: String,
    private val headers: Map<String, String>,
    private val startPositionMs: Long,
    private val returnResult: Boolean,
    private val extraParams: List<ExternalSubtitle>,
    private val subtitlePath: String?,
    private val appContext: Context
) {
    fun run(): Boolean {
        val input = ExternalPlayerInput(videoPath, title, headers, startPositionMs, returnResult, extraParams, subtitlePath)
        val launcher = tracker.activityLauncher
        return if (launcher != null) {
            try {
                launcher.launch(input)
                // A launch through the launcher reports true, while the fallback paths return
                // whatever launchExternalPlayer returns.
                true
            } catch (e: Exception) {
                // The flag is cleared before the fallback launch, so it already shows the fallback
                // path even if launchExternalPlayer itself throws.
                tracker.useActivityLauncher = false
                Log.w("ExtPlaybackTracker", "ActivityResultLauncher failed, falling back to fire-and-forget", e)
                MatroskaUtils.launchExternalPlayer(appContext, videoPath, title, headers, startPositionMs, returnResult, extraParams, subtitlePath)
            }
        } else {
            tracker.useActivityLauncher = false
            Log.w("ExtPlaybackTracker", "No activityLauncher registered, using fire-and-forget")
            MatroskaUtils.launchExternalPlayer(appContext, videoPath, title, headers, startPositionMs, returnResult, extraParams, subtitlePath)
        }
    }
}
