package app.collections

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.LibraryListTab

/**
 * The list selector of the manage-lists panel (app.library2.LibraryListsContent): one entry per
 * personal list, the selected one marked "[title]". A click hands the list's key to [onSelect];
 * every entry is off while [busy]. The selected entry (else the first) takes [focusRequester], so
 * the panel opens focused on it.
 */
class ListSelectorItems(
    private val tabs: List<*>,
    private val selectedId: String?,
    private val busy: Boolean,
    private val focusRequester: b2.z_2,
    private val onSelect: Function1<*, *>,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val lists = tabs.filterIsInstance<LibraryListTab>()
        val focusedKey = lists.firstOrNull { it.key == selectedId }?.key ?: lists.firstOrNull()?.key
        val select = onSelect as Function1<String, Any?>
        scope.items(lists.size, { index -> lists[index].key }) { index ->
            val tab = lists[index]
            val modifier = if (tab.key == focusedKey) Modifier.focusRequester(focusRequester) else Modifier
            Button(onClick = { select(tab.key) }, modifier = modifier, enabled = !busy) {
                Text(if (tab.key == selectedId) "[${tab.title}]" else tab.title)
            }
        }
    }
}
