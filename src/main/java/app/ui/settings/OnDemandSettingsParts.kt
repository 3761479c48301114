package app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.Text
import app.livetv2.PlaylistSource
import app.ondemand.SortCodec
import app.ondemand.SortOrder
import app.ondemand.StateTask
import app.ui.LaunchAction
import app.ui.SettingsClickableItem
import app.ui3.LibraryViewModel
import kotlinx.coroutines.launch

// The On Demand and Playlists & Guides settings pieces (app.ui.actions.ScreenContent variants 2 to 5), in the
// compiled form their caller calls them: the composer, the changed flags and the defaults mask.

/** A dialog button: [text] running [onClick], highlighted when [isPrimary]; no file tells what [fourth] does. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SettingsDialogButton(changed: Int, defaults: Int, composer: g1.n_2, text: String, onClick: Function0<*>, isPrimary: Boolean, fourth: Boolean) =
    invokeComposable({ SettingsDialogButton(text, { onClick.invoke() }, defaults and 4 == 0 && isPrimary) }, composer, changed)

/** A section's header [title] (no subtitle). */
@Suppress("FunctionName")
fun SettingsSectionHeader(changed: Int, composer: g1.n_2, title: String) =
    invokeComposable({ app.ui.SettingsSectionHeader(title, "") }, composer, changed)

/** A busy row: a spinner and [message]. */
@Suppress("FunctionName")
fun SettingsProgressRow(changed: Int, composer: g1.n_2, message: String) = invokeComposable({
    Row(verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator()
        Spacer(Modifier.width(12.dp))
        Text(message)
    }
}, composer, changed)

/** An empty list's state: [content] (its action) in a column on [modifier]. */
@Suppress("FunctionName")
fun SettingsEmptyState(modifier: w1.q_2?, content: q1.s_2, composer: g1.n_2, changed: Int, defaults: Int) = invokeComposable({
    Column((if (defaults and 1 != 0 || modifier == null) Modifier else modifier) as Modifier) {
        invokeComposable(content, currentComposer, 0)
    }
}, composer, changed)

/** A card: its [title]/[summary] row toggles [expanded] through [onToggle]; [content] (on the card's column scope) shows while expanded. */
@Suppress("FunctionName")
fun ExpandableSettingsCard(
    title: String, summary: String, icon: ImageVector, expanded: Boolean, onToggle: Function0<*>, modifier: w1.q_2?,
    content: q1.s_2, composer: g1.n_2, changed: Int, defaults: Int,
) = invokeComposable({
    Column((if (defaults and 32 != 0 || modifier == null) Modifier else modifier) as Modifier) {
        SettingsClickableItem(title = title, subtitle = summary, onClick = { onToggle.invoke() }, icon = icon)
        if (expanded) invokeComposable(content, currentComposer, 0, this)
    }
}, composer, changed)

/**
 * The On Demand section's actions on the live TV view model, by [kind]: 4 imports every on-demand source again
 * (StateTask 0), 5 to 8 switch the side menu entry, the stream list entry, merging duplicates and addon posters.
 */
class SettingsViewModelAction(private val viewModel: LibraryViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> viewModel.stateController.let { it.scope.launch(block = StateTask(it, null, 0)) }
            5 -> viewModel.updateSettings { it.copy(onDemandInSidebar = !it.onDemandInSidebar) }
            6 -> viewModel.updateSettings { it.copy(onDemandInStreams = !it.onDemandInStreams) }
            7 -> viewModel.updateSettings { it.copy(vodMergeDuplicates = !it.vodMergeDuplicates) }
            else -> viewModel.updateSettings { it.copy(onDemandAddonPosters = !it.onDemandAddonPosters) }
        }
    }
}

/** A provider's row (kind 13): switches importing [source]'s movies and series and stores it. */
class ProviderToggleAction(private val viewModel: LibraryViewModel, private val source: PlaylistSource, private val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.refreshSource(source.copy(importVod = !source.importVod))
    }
}

/** The default sort picker's choice (kind 2): stores it (null: the default) and closes [dialog]. */
class SortSelectionAction(private val dialog: g1.i1_2<*>, private val viewModel: LibraryViewModel, private val kind: Int) : (SortOrder?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(sort: SortOrder?) {
        viewModel.updateSettings { it.copy(vodDefaultSort = SortCodec.encodeSort(sort ?: SortOrder.DEFAULT)) }
        (dialog as MutableState<Boolean>).value = false
    }
}

/** "Show Hidden Categories" (kind 2): clears the hidden on-demand categories ([LaunchAction] 2); no file tells what [dialog] does. */
class HiddenCategoriesAction(private val viewModel: LibraryViewModel, @Suppress("unused") private val dialog: g1.i1_2<*>, private val kind: Int) : () -> Unit {
    override fun invoke() = LaunchAction(viewModel, kind).invoke()
}

/** Kinds 3 and 7 add or remove the "sources" and "on_demand" cards in the expanded set; other kinds flip a shown/hidden state. */
class StateToggleAction(private val kind: Int, private val state: g1.i1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 3 || kind == 7) {
            val key = if (kind == 3) "sources" else "on_demand"
            val set = state as MutableState<Set<String>>
            set.value = if (key in set.value) set.value - key else set.value + key
        } else {
            (state as MutableState<Boolean>).value = !(state.getValue() as Boolean)
        }
    }
}
