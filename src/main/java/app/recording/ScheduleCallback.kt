/*
 * Runs when a scheduled recording ends, holding the schedule it came from. Kind 0 just trims the
 * rule's series to its keepLast limit; any other kind trims only when the recording did not fail,
 * and after a failure with fewer than 3 earlier attempts it deletes the recording and saves a copy
 * of the schedule 30 minutes later with one more attempt.
 */
package app.recording

import kotlinx.coroutines.launch

internal class ScheduleCallback(
    private val job: RecordingSchedule,
    private val scheduler: LiveTvRecScheduler,
    private val kind: Int,
) : (LiveTvRecording) -> Unit {
    override fun invoke(rec: LiveTvRecording) {
        when (kind) {
            0 -> {
                job.seriesId?.let { scheduler.enforceKeepLast(it) }
            }
            else -> {
                val next = job.attempts
                if (rec.status != RecordingState.FAILED) {
                    job.seriesId?.let { scheduler.enforceKeepLast(it) }
                }
                // With 0, 1 or 2 earlier attempts a retry is saved; at 3 the failed recording is
                // kept.
                if (rec.status == RecordingState.FAILED && next < 3) {
                    // Delete the failed recording, then retry after a delay.
                    scheduler.recorder.deleteRecording(rec.id)
                    val retry = job.copy(
                        attempts = next + 1,
                        startMs = System.currentTimeMillis() + 30 * 60_000L,
                    )
                    scheduler.scope.launch { scheduler.save(retry) }
                }
            }
        }
    }
}
