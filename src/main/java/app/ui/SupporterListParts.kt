package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.FocusRequester
import app.playback2.Contributor
import app.playback2.ExternalLinkOption
import app.playback2.ProgressUpdate

/** A supporters page row's key (LazyColumnContent): its id; kind 2 a supporter, 3 a contributor, other a sponsor. */
class ItemKeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (kind) {
        2 -> (item as ProgressUpdate).id
        3 -> (item as Contributor).id
        else -> (item as ExternalLinkOption).id
    }
}

/** One supporters page row (LazyColumnContent): SectionItemContent of [kind] for the item at the index. */
class SettingsListItem(
    private val items: List<*>,
    private val state: DetailUiState,
    private val upFocusRequester: FocusRequester,
    private val firstItemFocusRequester: FocusRequester,
    private val onItemClick: Function1<*, *>,
    private val itemValues: Map<*, *>,
    private val kind: Int,
) : Function4<LazyItemScope, Int, g1.n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: g1.n_2, changed: Int) {
        invokeComposable({
            scope.SectionItemContent(
                kind, index, items as List<Any>, state, upFocusRequester, firstItemFocusRequester,
                onItemClick as (Any) -> Unit, itemValues as MutableMap<String, FocusRequester>,
            )
        }, composer, changed)
    }
}
