package app.player

import g1.d3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The live row's effect on being shown and on holding focus (opcode 5): when the row comes back
 * into view without focus it starts again from its first card.
 */
class VisibilityFocusEffect(
    private val visibleState: d3_2<*>,
    private val hasFocusState: d3_2<*>,
    private val listState: g0.LazyListStateCore,
    private val focusRequester: b2.z_2,
    private val continuation: Any?,
    private val opcode: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        if (visibleState.value == true && hasFocusState.value != true) {
            (scope as CoroutineScope).launch { runCatching { listState.scrollToItem(0) } }
        }
        return Unit
    }
}
