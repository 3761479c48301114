/*
 * Removes every scheduled recording on this channel that starts at the given program time,
 * cancelling each alarm and saving, all while holding the scheduler's mutex.
 */
package app.recording

internal class ChannelRecordingRemover(private val store: LiveTvRecScheduler, private val channelKey: String, private val programStartMs: Long) {
    suspend fun removeChannelRecordings() {
        val mutex = store.mutex; mutex.lock(null)
        try {
        val matches = store.schedulesState.value.filter { it.channel.key == channelKey && it.startMs == programStartMs }
        matches.forEach { store.cancelAlarm(it) }
        store.schedulesState.value = store.schedulesState.value - matches.toSet()
        store.saveSchedules()
        } finally { mutex.unlock(null) }
    }
}
