/*
 * When the shared flag is set, focuses a child sidebar item, preferring the one on the selected
 * route, after two frames, then clears the flag.
 */
package app.sidebar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal class StreamAvailabilityCheck(
    private val sidebarItems: List<SidebarItem>,
    private val streamListFocused: MutableState<Boolean>,
    private val selectedRoute: String,
    private val itemFocusRequesters: Map<String, FocusRequester>
) {
    suspend fun run() {
        if (!streamListFocused.value) return
        val candidates = sidebarItems.filter { it.isChild }
        if (candidates.isEmpty()) return

        val target = candidates.firstOrNull { it.route == selectedRoute } ?: candidates.first()
        // Wait two frames before requesting focus.
        repeat(2) {
            withFrameNanos { }
        }
        // Failures from requestFocus are swallowed so the flag is still cleared; a route without a
        // requester is skipped.
        runCatching {
            itemFocusRequesters[target.route]?.requestFocus()
        }
        streamListFocused.value = false
    }
}
