package app.livetv

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import app.livetv2.EpgSource
import app.livetv2.PlaylistSource
import app.ui.SettingsClickableItem
import app.ui.SettingsTextButton

// The live TV source list and its actions (app.ui.actions.ScreenContent variants 1 and 2).

/** The live TV sources' owner: the live TV view model (sources, refreshSource, addXtream). */
typealias SourceManager = app.ui3.LibraryViewModel

/** A source row's name: a playlist's or guide's own name. */
private fun sourceName(source: Any?): String = when (source) {
    is PlaylistSource -> source.name
    is EpgSource -> source.name
    else -> source.toString()
}

/**
 * The playlists, then the guides, one row each (a click hands the row's source, its index and whether it is a
 * guide to [onAction]); the add button runs [onAdd] and is off while [busy].
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SourceList(
    playlists: List<*>, guides: List<*>, busy: Boolean, onAdd: Function0<*>, onAction: Function5<*, *, *, *, *, *>,
    composer: g1.n_2, changed: Int,
) = invokeComposable({
    val action = onAction as Function5<Any?, Any?, Any?, Any?, Any?, Any?>
    Column {
        playlists.forEachIndexed { i, s -> SettingsClickableItem(title = sourceName(s), subtitle = null, onClick = { action(s, i, false, null, null) }) }
        guides.forEachIndexed { i, s -> SettingsClickableItem(title = sourceName(s), subtitle = null, onClick = { action(s, i, true, null, null) }) }
        SettingsTextButton(text = "Add", onClick = { onAdd.invoke() }, enabled = !busy)
    }
}, composer, changed)

/** A source row's click: opens the edit dialog ([dialog]) on that source ([edit]). */
class SourceActionHandler(
    @Suppress("unused") private val manager: SourceManager, @Suppress("unused") private val context: Context,
    private val dialog: g1.i1_2<*>, @Suppress("unused") private val playlists: g1.i1_2<*>, private val edit: g1.i1_2<*>,
) : Function5<Any?, Any?, Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(source: Any?, index: Any?, guide: Any?, p4: Any?, p5: Any?) {
        (edit as MutableState<Any?>).value = source
        (dialog as MutableState<Boolean>).value = true
    }
}

/** A dialog's Save: hands [items] and the three states' values to [onSave]; no file tells what [onApply] does. */
class SaveSettingsAction(
    private val items: List<*>, private val onSave: Function4<*, *, *, *, *>, @Suppress("unused") private val onApply: Function2<*, *, *>,
    private val selected: g1.i1_2<*>, private val draft: g1.i1_2<*>, private val extra: g1.i1_2<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSave as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(items, selected.getValue(), draft.getValue(), extra.getValue())
    }
}
