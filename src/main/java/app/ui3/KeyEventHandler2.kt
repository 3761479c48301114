/*
 * Handles key events for the channel list. Only events whose o2.d_2.c value is 2 are looked at,
 * and the rest return false. Within those, the mapped key code decides between swallowing, calling
 * scope.a or launching a GuideUpdateTask.
 */
package app.ui3

import app.livetv.GuideUpdateTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KeyEventHandler2(
    val selectedIndex: Int,
    val channels: List<*>,
    listState: g0.b_2,
    val scope: b2.z_2,
    val onToggleFavorite: List<*>,
    val focusManager: CoroutineScope,
    val onSelectChannel: g0.f0_2,
    val onSelectGroup: g1.p1_2,
    val targetFocusRequester: b2.z_2,
) : (o2.b_2) -> Boolean {
    override fun invoke(keyEvent: o2.b_2): Boolean {
        val raw = keyEvent.a
        if (o2.d_2.c(raw) != 2) return false
        val code = o2.d_2.a(raw.keyCode)
        return when {
            // Up on the first and down on the last entry are swallowed
            o2.a_2.a(code, o2.a_2.f) && selectedIndex == 0 -> true
            o2.a_2.a(code, o2.a_2.g) && selectedIndex == channels.lastIndex -> true
            // Any exception from scope.a() is discarded, and the key counts as handled either way.
            o2.a_2.a(code, o2.a_2.d) -> runCatching { scope.a() }.let { true }
            o2.a_2.a(code, o2.a_2.e) -> {
                // GuideUpdateTask is launched in focusManager only when the onToggleFavorite list
                // is non-empty. The key is reported handled even when nothing launches.
                if (onToggleFavorite.isNotEmpty()) {
                    focusManager.launch(
                        block = GuideUpdateTask(onSelectChannel, onSelectGroup, targetFocusRequester, null),
                    )
                }
                true
            }
            else -> false
        }
    }
}
