package shared

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Two lambdas of the discover screen share this class, chosen by the constructor:
 * - the screen's lifecycle effect (id 4): back on the screen (ON_RESUME) after a detail page was
 *   opened, the grid restores focus to the title focused last;
 * - the grid's key handler (id 5): page/channel up jumps to the first title, page/channel down to
 *   the last one (scrolled to, then focused; the index waits in pendingFocus until its cell exists).
 */
class StateObserverCallback private constructor(
    private val id: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    @Suppress("UNUSED_PARAMETER") marker: Unit,
) : Function1<Any?, Any?> {

    constructor(
        id: Int,
        lifecycleOwner: LifecycleOwner,
        latestNavigated: g1.d3_2<*>,
        shouldRestoreFocus: g1.i1_2<*>,
        hasNavigatedAway: g1.i1_2<*>,
    ) : this(id, lifecycleOwner, latestNavigated, shouldRestoreFocus, hasNavigatedAway, Unit)

    constructor(
        gridState: h0.c0_2,
        itemRequesters: MutableMap<Any?, Any?>,
        items: List<*>,
        pendingFocus: g1.i1_2<*>,
        id: Int,
    ) : this(id, gridState, itemRequesters, items, pendingFocus, Unit)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        if (id == 4) {
            val owner = first as LifecycleOwner
            val latestNavigated = second as g1.d3_2<*>
            val shouldRestoreFocus = third as g1.i1_2<Any?>
            val hasNavigatedAway = fourth as g1.i1_2<Any?>
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && latestNavigated.value == true) {
                    shouldRestoreFocus.value = true
                    hasNavigatedAway.value = false
                }
            }
            owner.lifecycle.addObserver(observer)
            return (arg as DisposableEffectScope).onDispose { owner.lifecycle.removeObserver(observer) }
        }
        val event = arg as KeyEvent
        if (event.type != KeyEventType.KeyDown) return false
        val items = third as List<*>
        if (items.isEmpty()) return false
        val target = when (event.key) {
            Key.PageUp, Key.ChannelUp -> 0
            Key.PageDown, Key.ChannelDown -> items.size - 1
            else -> return false
        }
        val gridState = first as h0.c0_2
        val requesters = second as MutableMap<Any?, Any?>
        (fourth as g1.i1_2<Any?>).value = target
        CoroutineScope(Dispatchers.Main.immediate).launch {
            gridState.scrollToItem(target, 0)
            val requester = requesters[target] as b2.z_2?
            if (requester != null && runCatching { requester.requestFocus() }.getOrDefault(false)) {
                (fourth as g1.i1_2<Any?>).value = null
            }
        }
        return true
    }
}
