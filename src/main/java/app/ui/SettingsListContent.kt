/*
 * Fills a lazy list with one settings row per entry in items. Each row's key comes from
 * IndexedItemMapper and its content type from ListItemGetter. Every row is drawn by a
 * SettingsSectionContent that receives the list, focus, settings and all callbacks. The lazy
 * column calls invoke while building its content, so the rows follow the list's size at that
 * moment.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import app.player.IndexedItemMapper
import com.sysalin.tv.data.local.PlaybackSettings

class SettingsListContent(
    private val items: ArrayList<Any?>,
    private val navigationState: FocusRequester?,
    private val settingsState: MutableState<Boolean>,
    private val settings: PlaybackSettings?,
    private val layoutConfig: AccountSource,
    private val showHeader: Boolean,
    private val onItemClick: (Any?) -> Unit,
    private val onItemLongClick: (Any?) -> Unit,
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope): Unit {
        // Read once, so the count, key mapper and content-type getter all work on the same list
        // reference.
        val itemSource = items
        // The arguments are, in order: item count, key lambda, content-type lambda and item
        // composable. SettingsSectionContent gets the list twice and looks up each row by the
        // index passed in.
        lazyColumn.items(
            itemSource.size,
            IndexedItemMapper(SettingsTransform(29), itemSource, 22)::invoke,
            ListItemGetter(itemSource, 1),
            composableLambdaInstance(
                802480018,
                true,
                SettingsSectionContent(
                    items,
                    items,
                    navigationState,
                    settingsState,
                    settings,
                    layoutConfig,
                    showHeader,
                    onItemClick,
                    onItemLongClick,
                    onRefresh,
                    onDismiss,
                ),
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }
}
