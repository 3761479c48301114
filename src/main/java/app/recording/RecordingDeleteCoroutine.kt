/*
 * Deletes one scheduled recording by id, or a whole series together with its scheduled recordings.
 * Alarms are cancelled before entries are dropped and saved, and each step runs under the
 * scheduler's mutex.
 */
package app.recording

internal class RecordingDeleteCoroutine(private val store: LiveTvRecScheduler) {
    suspend fun deleteRecording(recordingId: String) {
        val mutex = store.mutex; mutex.lock(null)
        try {
        // An unknown id cancels nothing and leaves the list unchanged, but saveSchedules still
        // runs.
        store.schedulesState.value.firstOrNull { it.id == recordingId }?.let { store.cancelAlarm(it) }
        store.schedulesState.value = store.schedulesState.value.filterNot { it.id == recordingId }
        store.saveSchedules()
        } finally { mutex.unlock(null) }
    }
    suspend fun deleteSeries(seriesId: String) {
        val mutex = store.mutex; mutex.lock(null)
        try {
        store.seriesState.value = store.seriesState.value.filterNot { it.id == seriesId }
        val rules = store.schedulesState.value.filter { it.seriesId == seriesId }
        rules.forEach { store.cancelAlarm(it) }
        store.schedulesState.value = store.schedulesState.value - rules.toSet()
        store.saveSchedules()
        } finally { mutex.unlock(null) }
    }
}
