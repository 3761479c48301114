package selection

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import sections.UiSection

/** The choices of a selection list and the current one (LambdaDispatcher kind 20). */
data class SelectionState(val options: List<String>, val selected: String?)

object SelectionScreens {
    /** Lists the choices, the current one marked; a pick calls [onSelect] with it. */
    @JvmStatic fun selectionList(onSelect: kotlin.jvm.functions.Function1<Any?, Unit>, state: SelectionState, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Column { for (option in state.options) Button(onClick = { onSelect(option) }) { Text(if (option == state.selected) "✓ $option" else option) } }
        }, composer, changed)
    }

    /** A section's header (kind 21): its title; a click calls [onClick]. */
    @JvmStatic fun selectionHeader(section: UiSection, onClick: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int) {
        invokeComposable({ Button(onClick = { onClick.invoke() }) { Text(section.title) } }, composer, changed)
    }
}
