/*
 * Records startup stages on a PlayerViewModel by updating its timing fields and appending to two
 * bounded histories. Consecutive identical stages are dropped. The PlayerViewModel2 overloads skip
 * all recording and only log and change uiState.
 */
package app.player

import android.net.Uri
import android.os.SystemClock
import kotlinx.coroutines.flow.update

/**
 * Startup stage tracing.
 * recordStage appends timestamped stage lines and records; setPhaseFlag and endPhase also update UI state.
 */

object StartupTracer {

    fun PlayerViewModel.recordStage(phase: String, message: String?, progress: Float? = null, detail: String? = null) {
        val now = SystemClock.elapsedRealtime()
        val wall = System.currentTimeMillis()
        // A zero clickStartMs means no stage has been recorded yet, so both clocks start at this
        // call.
        if (clickStartMs == 0L) {
            clickStartMs = now
            phaseStartMs = now
        }
        // The phase timer restarts only when the phase changes, even if the stage is then dropped
        // as a duplicate.
        if (phase != currentPhase) {
            currentPhase = phase
            phaseStartMs = now
        }
        // Message and progress are stored before the duplicate check, so they update even for a
        // dropped stage.
        currentMessage = message
        currentProgress = progress

        // Progress is clamped and rounded to three decimals, so 0.5001 and 0.5004 both give
        // "0.500" and count as a duplicate. Example: phase "load", null message and progress 1.2
        // give "load||1.000|".
        val key = "$phase|${message.orEmpty()}|${progress?.let { "%.3f".format(it.coerceIn(0f, 1f)) }.orEmpty()}|${detail.orEmpty()}"
        if (key == lastStageKey) return
        lastStageKey = key
        stageSeq++

        val elapsedMs = (now - clickStartMs).coerceAtLeast(0L)
        val phaseElapsedMs = (now - phaseStartMs).coerceAtLeast(0L)
        // When sourceStartMs is null, clickElapsedMs is written as -1.
        val sourceElapsedMs = sourceStartMs?.let { (now - it.toLong()).coerceAtLeast(0L) }
        val line = buildString {
            append("STARTUP_STAGE: seq=").append(stageSeq)
            append(" phase=").append(phase)
            append(" elapsedMs=").append(elapsedMs)
            append(" phaseElapsedMs=").append(phaseElapsedMs)
            append(" clickElapsedMs=").append(sourceElapsedMs ?: -1L)
            append(" engine=").append(engineChoice)
            // If the URL has no host, the text after "://" is used; blank text or a parse
            // exception gives "unknown".
            append(" host=").append(runCatching {
                val parsed = Uri.parse(streamUrl)
                parsed.host ?: streamUrl.substringAfter("://").ifBlank { "unknown" }
            }.getOrDefault("unknown"))
            append(" message=").append(message?.replace('\n', ' ')?.replace('\r', ' ')?.take(160) ?: "n/a")
            append(" progress=").append(progress ?: -1f)
            append(" detail=").append(detail?.replace('\n', ' ')?.replace('\r', ' ')?.take(160) ?: "n/a")
        }.replace('\n', ' ').replace('\r', ' ').take(2_000)
        traceLines.addLast(line)
        // Keeps only the newest 120 lines by dropping the oldest first.
        while (traceLines.size > 120) traceLines.removeFirst()
        stageRecords.addLast(
            StartupStageRecord(
                wallTimeMs = wall,
                elapsedMs = elapsedMs,
                phase = phase,
                message = message,
                progress = progress,
                detail = detail,
            ),
        )
        // Stage records use a smaller limit, keeping the newest 80.
        while (stageRecords.size > 80) stageRecords.removeFirst()
    }

    /**
     * A null active keeps the current startupActive value.
     */
    fun PlayerViewModel.setPhaseFlag(phase: String, message: String?, active: Boolean? = null) {
        recordStage(phase, message)
        _uiState.update { state ->
            state.copy(
                startupMessage = message,
                startupActive = active ?: state.startupActive,
            )
        }
    }

    fun PlayerViewModel.endPhase(phase: String) {
        // Records the end as progress 1 with no message, then cancels any frame-watch job and
        // clears both UI flags.
        recordStage(phase, null, 1f)
        frameWatchJob?.cancel()
        frameWatchJob = null
        _uiState.update { it.copy(focusContentReady = false, resumeDialogPending = false) }
    }

    /** The first commit's player listener's stages of the session: the stage's message shows while it runs. */
    fun recordStageWithDefaults(viewModel: PlayerViewModel2, phase: String, message: String?, reason: String? = null) {
        // The phase and reason go only to the log; no stage record or trace line is made.
        android.util.Log.d("StartupTracer", "stage=$phase reason=$reason")
        viewModel.uiState.update { it.copy(startupMessage = message, startupActive = true) }
    }

    /**
     * Clears the startup message and marks startup inactive without cancelling any job.
     */
    fun endPhase(viewModel: PlayerViewModel2, phase: String) {
        android.util.Log.d("StartupTracer", "end=$phase")
        viewModel.uiState.update { it.copy(startupMessage = null, startupActive = false) }
    }
}
