package app.library2

import kotlinx.coroutines.delay

import b2.z_2
import g1.i1_2
import app.library.support.c0_2

/** Scrolls back to the top, then retries focusing the entry for [key] a few times. */
class PollingCheck(
    private val key: String?,
    private val stateFlow: i1_2<LibraryUiState>,
    private val repository: c0_2,
    private val keys: Map<String, z_2>
) {
    suspend fun run() {
        // Nothing happens until sortSelectionVersion is positive.
        if (stateFlow.value.sortSelectionVersion <= 0L) return
        val key = key ?: return
        // A failure here is ignored; focusing is still tried.
        runCatching { repository.i(0, 0) }
        var focused: Boolean
        // Up to six tries, 24 ms apart; a missing anchor or a throw counts as a miss.
        repeat(6) {
            focused =
                keys[key]?.let { anchor -> runCatching(anchor::a).isSuccess }
                    ?: false
            if (focused) return
            delay(24)
        }
    }
}
