/*
 * Restarts the auto-hide target through RetryHelper with a zero argument, but only when subtitles
 * and auto-hide are both enabled and startHideTimer currently holds true.
 */
package app.player

import androidx.compose.runtime.MutableState
import app.autohide.AutoHideTarget
import app.ui.detail.RetryHelper

class DelayWhenEnabled(
    private val subtitlesEnabled: Boolean,
    private val autoHideEnabled: Boolean,
    private val autoHide: AutoHideTarget,
    private val startHideTimer: MutableState<Boolean>
) {
    suspend fun run() {
        if (!subtitlesEnabled) return
        if (!autoHideEnabled) return
        val shouldStart = startHideTimer.value as Boolean
        if (shouldStart) { RetryHelper.restart(0, autoHide) }
    }
}
