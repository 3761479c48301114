/*
 * Decides whether a key event on one list entry is consumed. Only key-down events are handled.
 * Keys f and g are swallowed at the first and last entry, and key d is always swallowed. Key e
 * runs the copy callback when more than one item is selected, or otherwise launches a guide update
 * task when any items are visible.
 */
package app.ui3

import app.livetv.GuideUpdateTask
import app.livetv2.ChannelGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Key-down handling for the list
 */
class KeyEventHandler2(
    val index: Int,
    val entries: List<MenuEntry>,
    val selectedItems: List<ChannelGroup>,
    val onCopy: b2.z_2,
    val visibleItems: List<ChannelGroup>,
    val scope: CoroutineScope,
    val state: g0.f0_2,
    val navigator: g1.p1_2,
    val onClose: b2.z_2

) : Function1<o2.b_2, Boolean> {
    override fun invoke(event: o2.b_2): Boolean {
        // 2 is the key-down event type
        if (o2.d_2.c(event.a) == 2) {
            // Consumed with no action: key f at index 0, key g at the last index, or key d at any
            // index. For example, with three entries, key g at index 2 returns true.
            if (event.a.let { e ->
                    (o2.a_2.a(
                        o2.d_2.a(e.keyCode),
                        o2.a_2.f
                    ) && index == 0) ||
                            (o2.a_2.a(
                                o2.d_2.a(e.keyCode),
                                o2.a_2.g
                            ) && index == entries.lastIndex) ||
                            o2.a_2.a(
                                o2.d_2.a(e.keyCode),
                                o2.a_2.d
                            )
                }) {
                return true
            }
            if (o2.a_2.a(
                    o2.d_2.a(event.a.keyCode),
                    o2.a_2.e
                )
            ) {
                if (selectedItems.size > 1) {
                    // A failure from the copy callback is caught and dropped, so the event still
                    // counts as consumed.
                    runCatching { onCopy.a() }
                } else if (visibleItems.isNotEmpty()) {
                    scope.launch(block = GuideUpdateTask(state, navigator, onClose))
                }

            } else
                return false
            return true
        }
        return false


    }

}
