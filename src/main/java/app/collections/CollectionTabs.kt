package app.collections

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button

/** A tab of the collections screen: its [title], content [type] and the [typeLabel] shown under it; [isAll] is the "all" tab. */
data class CollectionTab(val title: String, val type: String, val typeLabel: String, val isAll: Boolean = false)

/** The collections screen's tab state: the selected tab and whether tabs show their type label. */
data class CollectionsUiState(val selectedTabIndex: Int = 0, val showTabTypes: Boolean = false)

/** The focused item of a collections tab: item id, row and column; [restore] asks to focus it again. */
data class TabFocusPosition(val itemId: String, val row: Int, val column: Int, val restore: Boolean)

/** The import dialog's mode button action: picks [mode] through [onSelect] (kinds 0 and 1 alike). */
class ImportModeSelectAction(private val onSelect: Function1<*, *>, private val mode: ImportMode, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() { (onSelect as (ImportMode) -> Unit)(mode) }
}

/** The import dialog's buttons in compiled form. */
object ImportModeButtons {
    /** A plain (unselected) mode button: [content] in a button that runs [onClick]. */
    @JvmStatic
    fun optionButton(onClick: Function0<*>, modifier: w1.q_2?, content: q1.s_2, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({ Button(onClick = { onClick.invoke() }, modifier = (modifier as? Modifier) ?: Modifier) { invokeComposable(content, composer, 0, this) } }, composer, changed)
    }
}
