package app.player

import g1.d3_2
import kotlinx.coroutines.CoroutineScope

/**
 * The live row's effect on each minute tick (opcode 9): its cards are built again with the new
 * progress, so while the row holds focus the card focused last ([lastFocused], a channel key; null
 * when the row does not hold focus) gets it back through its requester in [itemFocus], or the row
 * ([rowFocus]) when that channel has left the row.
 */
class RefreshEffect(
    private val lastFocused: d3_2<*>,
    private val itemFocus: Map<*, *>,
    private val rowFocus: b2.z_2,
    private val continuation: Any?,
    private val opcode: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        scope as CoroutineScope
        val key = lastFocused.value ?: return Unit
        val requester = itemFocus[key] as? b2.z_2
        runCatching { if (requester != null) requester.requestFocus() else rowFocus.requestFocus() }
        return Unit
    }
}
