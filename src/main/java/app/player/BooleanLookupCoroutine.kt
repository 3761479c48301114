package app.player

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal object HostConnectActorHelper {
    // Waits one frame so the target is laid out before focus is requested.
    suspend fun requestFocusAfterFrame(
        host: String?,
        itemOrder: List<FocusRequester>,
        itemMap: Map<String, FocusRequester>,
    ) {
        withFrameNanos { }
        val requester = if (host == null) {
            // With no host, the second item gets focus; with fewer than two items, nothing does.
            itemOrder.getOrNull(1)
        } else {
            itemMap[host]
        }
        // Focus is best-effort: any exception from requestFocus is discarded.
        runCatching {
            requester?.requestFocus()
        }
    }
}
