package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.ui.SettingsChipButton
import app.ui.SettingsClickableItem

/**
 * A picker's group chips (LazyRow content): a chip per label, the selected one marked and taking
 * [requester]; a click hands its index on. The kind keeps the form of the call.
 */
class ChipRowContent(
    @JvmField val labels: List<*>,
    @JvmField val selectedIndex: Int?,
    @JvmField val requester: FocusRequester,
    @JvmField val onSelect: Function1<*, Unit>,
    @JvmField val kind: Int,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        labels.forEachIndexed { index, label ->
            scope.item {
                SettingsChipButton(
                    label.toString(), index == selectedIndex, { (onSelect as (Any?) -> Unit)(index) },
                    if (index == selectedIndex) Modifier.focusRequester(requester) else Modifier,
                )
            }
        }
    }
}

/**
 * A picker's entries (LazyColumn content). Pick: an entry is shown and compared with [selectedId] as its
 * text; the selected one is marked ✓ and takes [requester]. A click hands the entry on. [secondaryRequester]
 * and the kind keep the form of the call.
 */
class SelectableListContent(
    @JvmField val entries: List<*>,
    @JvmField val selectedId: String,
    @JvmField val requester: FocusRequester,
    @JvmField val secondaryRequester: FocusRequester,
    @JvmField val onSelect: Function1<*, Unit>,
    @JvmField val kind: Int,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        for (entry in entries) {
            scope.item {
                val selected = entry.toString() == selectedId
                SettingsClickableItem(
                    title = entry.toString() + if (selected) " \u2713" else "",
                    subtitle = null,
                    onClick = { (onSelect as (Any?) -> Unit)(entry) },
                    modifier = if (selected) Modifier.focusRequester(requester) else Modifier,
                )
            }
        }
    }
}
