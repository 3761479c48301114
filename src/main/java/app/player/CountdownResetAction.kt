/*
 * Runs one of two suspend jobs on an ItemBatch, chosen by the constructor that built it: a
 * recommendation load for a session index, or a five-second countdown. The load fetches the source
 * list, builds a recommendation and writes it into uiState before applying it, and clears the
 * batch's loadJob afterwards. The countdown publishes the remaining seconds once per second, then
 * calls onCountdownFinished.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class CountdownResetAction private constructor(
    private val mode: Int,
    private val sessionId: Int,
    private val owner: ItemBatch,
) : suspend (CoroutineScope) -> Unit {

    constructor(sessionId: Int, owner: ItemBatch) : this(0, sessionId, owner)

    constructor(owner: ItemBatch) : this(1, 0, owner)

    override suspend fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            try {
                owner.loadStreams()
            } finally {
                // Runs in finally, so loadJob is cleared even when the load throws or is
                // cancelled.
                owner.loadJob = null
            }
        } else {
            owner.runCountdown()
        }
    }

    private suspend fun ItemBatch.loadStreams() {
        val list = loadRecommendationSource(sessionId)
        val title = currentTitle
        if (list != null && title != null) {
            val state = buildRecommendation(sessionId, list, title)
            uiState.update { before ->
                // A trailer counts as playing while its job for this index is missing or still running
                val trackTrailer = if (isTrailerEnabled) {
                    val job = jobsByIndex[sessionId]
                    job == null || !job.isCompleted
                } else {
                    false
                }
                before.copy(
                    recommendation = state,
                    recommendationIndex = sessionId,
                    isLoadingRecommendation = false,
                    isTrailerPlaying = trackTrailer
                )
            }
            applyRecommendation(sessionId, list, title)
        } else {
            // If either input is missing, only the loading flag is cleared and the earlier
            // recommendation stays in uiState.
            uiState.update { it.copy(isLoadingRecommendation = false) }
        }
    }

    private suspend fun ItemBatch.runCountdown(
    ) {
        // Publishes 5, 4, 3, 2, 1, one per second; this method never writes 0 before
        // onCountdownFinished runs.
        var remaining = 5
        while (remaining > 0) {
            uiState.update { it.copy(countdownSeconds = remaining) }
            delay(1_000L)
            remaining -= 1
        }
        onCountdownFinished()
    }
}
