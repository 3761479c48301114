package app.ui

import kotlinx.coroutines.delay
import retry.FocusRequester2

internal class DelayedCheck(
    private val caseId: Int,
    private val checker: FocusRequester2,
) {
    // Wait before the check, chosen by the case this instance was created for.
    private val delayMillis: Long
        get() = when (caseId) {
            // Case 6 waits 160 ms, twice the listed cases; any unlisted id, including negatives,
            // waits 60 ms.
            6 -> 160L
            0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 22, 23, 24, 25, 27 -> 80L
            else -> 60L
        }

    // Waits, then runs the check; its result and any failure are discarded.
    suspend fun run() {
        // If the coroutine is cancelled during this wait, the check never runs.
        delay(delayMillis)
        runCatching(checker::check)
    }
}
