/*
 * Suspend predicates that each combine inputs into one boolean: a base flag with a live TV
 * setting, history items with an enabled flag, or watch progress with an idle flag.
 */
package app.ondemand

import app.livetv2.LiveTvSettings
import app.library.support.CatalogKeys
import app.privavia.WatchSnapshot
import com.sysalin.tv.domain.model.WatchProgress

object CombineHelper {

    suspend fun settingsFlag(base: Boolean, liveTvSettings: LiveTvSettings): Boolean =
        base && liveTvSettings.enabled

    internal suspend fun historyFlag(history: WatchSnapshot, enabled: Boolean) =
        CatalogKeys.withEnabled(history.historyItems, enabled)

    suspend fun progressFlag(
        progress: WatchProgress?,
        idle: Boolean,
    ): Boolean {
        val wup = progress
        // Progress counts as in progress only if it is not completed and has a positive position
        // or percent; a null percent counts as 0.
        val inProgress = wup?.let { !it.isCompleted() && (it.position > 0L || (it.progressPercent ?: 0f) > 0f) } ?: false
        val continueCompleted = wup?.let { it.isCompleted() } ?: false
        val hasCWPosition = inProgress
        // For example, completed progress gives true, unfinished progress at position 120 gives
        // false, and null progress gives the value of idle.
        return (continueCompleted || idle) && !hasCWPosition
    }
}
