package app.ui3

import androidx.compose.ui.draw.alpha
import runtime.StateHolder2

/** Reads shared by the live TV guide's focus rules. */
object PlayerDefaults {
    /**
     * The guide's current time in epoch milliseconds, held by [state] as a Number (the clock
     * state the guide ticks); FocusIndexUpdater compares programme start/stop times against it.
     */
    @JvmStatic
    fun currentTimeOf(state: StateHolder2<*>): Long = (state.value as Number).toLong()

    /**
     * A content holder as compiled callers call it: no file tells more than that it draws [content],
     * so it draws it as it is. Its restart lambda is app.ui.ThreeWayLambda 1.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun Content(content: q1.s_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x2b5f9e16)
        androidx.compose.runtime.internal.invokeComposable({ content() }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui.ThreeWayLambda(content, changed, 1) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * A list of options as compiled callers call it: the text of each of [options]. The index, flag and packed
     * value keep the form of the call (no file tells their work). Its restart lambda is app.ui4.DispatchLambda 3.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun OptionList(options: List<*>, index: Int, flag: Boolean, value: Long, composer: g1.Composer, changed: Int) {
        composer.startRestartGroup(0x4a2c9d61)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Column { options.forEach { androidx.tv.material3.Text(it.toString()) } }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.ui4.DispatchLambda(options, index, flag, value, changed) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * A collection card (compiled form, as [CollectionContentLambda] re-runs it): its [title], marked
     * while selected or focused, the [subtitle], the [tags] in one line and a list of its [channels]
     * (a channel by number and name); dimmed while not [isEnabled]. [position], [extras] and
     * [updatedAt] keep the form of the call.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun CollectionContent(
        title: String, channels: List<*>, position: Int, isEnabled: Boolean, subtitle: String, extras: Map<*, *>,
        updatedAt: Long, tags: List<*>, isFocused: Boolean, isSelected: Boolean, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x2b5f9e17)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Column(
                androidx.compose.ui.Modifier.alpha(if (isEnabled) 1f else 0.5f)
            ) {
                androidx.compose.material3.Text(text = (if (isSelected || isFocused) "> " else "") + title)
                if (subtitle.isNotEmpty()) androidx.compose.material3.Text(text = subtitle)
                if (tags.isNotEmpty()) androidx.compose.material3.Text(text = tags.joinToString(" · "))
                androidx.compose.foundation.lazy.LazyColumn {
                    items(channels.size) { i ->
                        val item = channels[i]
                        androidx.compose.material3.Text(
                            text = (item as? app.livetv2.LiveChannel)?.let { it.number.toString() + " " + it.name } ?: item.toString()
                        )
                    }
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            CollectionContentLambda(title, channels, position, isEnabled, subtitle, extras, updatedAt, tags, isFocused, isSelected, changed)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /**
     * A list of modes, each by its text. No file tells the use of [value] and [flag]: they are kept
     * for the restart. Its restart lambda is app.player.ComposeContentLambda2 (case 3).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(modes: List<*>, value: Int, flag: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x71a4c0e3)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.compose.foundation.layout.Column { modes.forEach { androidx.tv.material3.Text(it.toString()) } }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.ComposeContentLambda2(flag, modes, value, 3)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }
}
