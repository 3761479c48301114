package app.series

import app.recording.LiveTvRecScheduler

/** Sets series rule [ruleId] to keep the last [keepLast] recordings (0: all) and drops older ones. */
class SeriesFetchJob(private val keepLast: Int, private val scheduler: LiveTvRecScheduler, private val ruleId: String) {
    suspend fun run() {
        val rule = scheduler.seriesState.value.firstOrNull { it.id == ruleId } ?: return
        scheduler.saveRule(rule.copy(keepLast = keepLast))
        scheduler.enforceKeepLast(ruleId)
    }
}
