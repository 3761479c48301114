package events

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.mutableStateOf
import buffers.ItemBuffer
import kotlinx.coroutines.flow.FlowCollector

/** An interaction source's watcher: [active] while any interaction of [source] is under way. */
class CoroutineRunner2(val source: InteractionSource) {
    val active = mutableStateOf(false)
}

/** Keeps started interactions in [buffer] (an end removes its start) and sets the runner's [CoroutineRunner2.active]. */
class BufferingCollector(private val buffer: ItemBuffer, private val runner: CoroutineRunner2) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is FocusInteraction.Unfocus -> buffer.remove(value.focus)
            is PressInteraction.Release -> buffer.remove(value.press)
            is PressInteraction.Cancel -> buffer.remove(value.press)
            is HoverInteraction.Exit -> buffer.remove(value.enter)
            is DragInteraction.Stop -> buffer.remove(value.start)
            is DragInteraction.Cancel -> buffer.remove(value.start)
            else -> buffer.add(value)
        }
        runner.active.value = buffer.isNotEmpty()
    }
}
