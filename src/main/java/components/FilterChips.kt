package components

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable

/** A filter chip's colour tone (the stream filter's "All" chip is SUCCESS). */
enum class ChipTone { NEUTRAL, SUCCESS }

/** The stream filter's chips in compiled form. */
object FilterChips {
    /**
     * A chip showing [label], marked while [selected]; a click runs [onClick]. It is the build's
     * [app.ui3.ClickableChip]; the [tone] and [enabled] are passed and not used (that chip has one look).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun filterChip(label: String, selected: Boolean, tone: ChipTone, enabled: Boolean, onClick: Function0<*>, modifier: w1.q_2?, composer: SlotComposer, changed: Int) {
        invokeComposable({
            app.ui3.ClickableChip(modifier = (modifier ?: androidx.compose.ui.Modifier) as androidx.compose.ui.Modifier, selected = selected, onClick = { onClick.invoke() }) {
                androidx.tv.material3.Text(label)
            }
        }, composer, changed)
    }
}
