package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * The detail events that the first commit declares under this second name (season selected,
 * comment selected, comments episode selected, comment overlay advance). They are detail events
 * like every other [CatalogItem] and go to [DetailViewModel.onEvent] the same way.
 */
abstract class CollectionEditorContent : CatalogItem() {
    companion object {
        /** The editor's section header (compiled form, UiContentLambda2 kind 20): the text. */
        @JvmStatic @Suppress("UNUSED_PARAMETER")
        fun Header(changed: Int, composer: g1.n_2?, label: String?) {
            if (composer != null) invokeComposable({ androidx.tv.material3.Text(label.orEmpty()) }, composer, changed)
        }

        /** A company row's list key (UiContentLambda2 kinds 21 on); pick: the label, the index and the company's name. */
        @JvmStatic
        fun companyEntry(label: String, index: Int, company: com.sysalin.tv.domain.model.MetaCompany): Any = "$label:$index:${company.name}"

        /**
         * The collection editor's list (compiled form, as app.collections.CollectionEditorRestartLambda kind 1
         * re-runs it): [title] and [subtitle] over its [entries] (an entry by its text in [entryMap],
         * else its own). [showFolders] and the four focus requesters keep the form of the call.
         */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun Content(
            entries: List<*>, entryMap: Map<*, *>, showFolders: Boolean, title: String, modifier: w1.q_2,
            subtitle: String?, first: b2.z_2, second: b2.z_2, third: b2.z_2, fourth: b2.z_2, composer: g1.n_2, changed: Int,
        ) {
            composer.startRestartGroup(0x7e3c5a21)
            androidx.compose.runtime.internal.invokeComposable({
                androidx.compose.foundation.layout.Column(modifier as androidx.compose.ui.Modifier) {
                    androidx.compose.material3.Text(text = title)
                    if (!subtitle.isNullOrEmpty()) androidx.compose.material3.Text(text = subtitle)
                    androidx.compose.foundation.lazy.LazyColumn {
                        items(entries.size) { i ->
                            val entry = entries[i]
                            androidx.compose.material3.Text(text = (entryMap[entry] ?: entry).toString())
                        }
                    }
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                app.collections.CollectionEditorRestartLambda(entries, entryMap, showFolders, title, modifier, subtitle, first, second, third, fourth, changed)
                    as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
            )
        }

        /**
         * The list key of [company] at [index] under [prefix] (app.collections.CompanyKeyMapper's
         * keys): prefix, index and the company's TMDB id (its name when it has none), joined by
         * underscores as the mapper joins its other keys.
         */
        @JvmStatic
        fun companyKey(prefix: String, index: Int, company: com.sysalin.tv.domain.model.MetaCompany): String =
            prefix + "_" + index + "_" + (company.tmdbId ?: company.name)

        /**
         * A row: [title] and [badgeText]; [items] in a row on [listState], a click handing the item's text to
         * [onClick]; a load-more button running [onLoadMore]. The alpha, focus key and requesters, index, flag,
         * description and other callbacks keep the form of the call. Its restart lambda is [CatalogRowContent].
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun renderRow(
            items: List<*>, listState: g0.f0_2, title: String?, alpha: Float, focusRequester: b2.z_2?, headerRequester: b2.z_2?,
            itemRequester: b2.z_2?, focusKey: String?, selectedIndex: Int, isSelected: Boolean, contentDescription: String?,
            onClick: (String) -> Unit, onLoadMore: () -> Unit, onFocus: (String) -> Unit, onSelect: (String) -> Unit,
            onPlay: (String) -> Unit, onDetails: (String) -> Unit, badgeText: String?, composer: g1.n_2, changed: Int,
        ) {
            composer.startRestartGroup(0x35c8e17a)
            invokeComposable({ row(items, listState, title, onClick, onLoadMore, badgeText) }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                CatalogRowContent(
                    items, listState, title, alpha, focusRequester, headerRequester, itemRequester, focusKey, selectedIndex,
                    isSelected, contentDescription, onClick, onLoadMore, onFocus, onSelect, onPlay, onDetails, badgeText, changed, 0,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /** [renderRow] with its defaults mask ([defaults]); its restart lambda is [RowContentBuilder]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun renderRowWithDefaults(
            items: List<*>, listState: g0.f0_2, title: String?, alpha: Float, focusRequester: b2.z_2?, headerRequester: b2.z_2?,
            itemRequester: b2.z_2?, focusKey: String?, selectedIndex: Int, isSelected: Boolean, contentDescription: String?,
            onClick: (String) -> Unit, onLoadMore: () -> Unit, onFocus: (String) -> Unit, onSelect: (String) -> Unit,
            onPlay: (String) -> Unit, onDetails: (String) -> Unit, badgeText: String?, composer: g1.n_2, changed: Int,
            defaults: Int,
        ) {
            composer.startRestartGroup(0x35c8e17b)
            invokeComposable({ row(items, listState, title, onClick, onLoadMore, badgeText) }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                RowContentBuilder(
                    items, listState, title, alpha, focusRequester, headerRequester, itemRequester, focusKey, selectedIndex,
                    isSelected, contentDescription, onClick, onLoadMore, onFocus, onSelect, onPlay, onDetails, badgeText, changed,
                    defaults, 0,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }

        @Composable
        private fun row(
            items: List<*>, listState: g0.f0_2, title: String?, onClick: (String) -> Unit, onLoadMore: () -> Unit, badgeText: String?,
        ) {
            Column {
                title?.let { Text(it) }
                badgeText?.let { Text(it) }
                LazyRow(state = listState) {
                    items(items) { item -> Button(onClick = { onClick(item.toString()) }) { Text(item.toString()) } }
                }
                Button(onClick = { onLoadMore() }) { Text(stringResource(R.string.discover_load_more)) }
            }
        }
    }
}
