/*
 * Composes one home section inside a lazy list. It provides the rowEnabled composition local,
 * which is true only when showHeader is true, so null counts as false. Every other constructor
 * value is forwarded to ContinueWatchingRowContent, which is composed under that local.
 */
package app.home3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import app.home.rowEnabled
import app.ui4.SectionHeaderState

class HomeSectionContent(
    val showHeader: Boolean?,
    val section: MutableIntState,
    val listState: LazyListState,
    val navigator: HomeNavigator,
    val contentState: HomeContentState,
    val isLoading: Boolean,
    val isEnabled: Boolean,
    val sectionHeader: SectionHeaderState,
    val onHeaderClick: (Any?) -> Unit,
    val onItemRendered: (Int, Boolean, Int) -> Unit,
    val onItemBound: (Int, Int, Int, Int) -> Unit,
    val onSectionClick: (Any?) -> Unit,
    val isSelectable: Boolean,
    val onSelect: (Any?) -> Unit,
    val sectionStyle: SectionStyle,
    val onVisible: (Any?) -> Unit,
    val itemStates: Map<Int, FocusRequester>,
    val itemState: FocusRequester?,
    val sectionData: MutableIntState,
    val headerHeight: Float,
    val itemSpacing: Float,
    val textStyle: TextStyle,
    val itemScrollState: MutableState<Int>,
    val footerData: MutableIntState,
    val footerState: MutableState<Int>
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer,
        flags: Int
    ) {
        // Skips the whole body when the flags report nothing changed and the composer allows
        // skipping.
        if (!composer.shouldExecute((flags and 17) != 16, flags and 1)) {
            composer.skipToGroupEnd()
            return
        }

        val isHeaderVisible = rowEnabled provides (showHeader == true)

        // Built fresh on each run; rememberComposableLambda keeps a single lambda instance for
        // this key and swaps this content into it.
        val sectionContent = ContinueWatchingRowContent(
            section, listState, navigator, contentState, isLoading, isEnabled, sectionHeader,
            onHeaderClick, onItemRendered, onItemBound, onSectionClick, isSelectable,
            onSelect, sectionStyle, onVisible, itemStates, itemState, sectionData,
            headerHeight, itemSpacing, textStyle, itemScrollState, footerData, footerState
        )

        // Only content composed inside this lambda sees the provided rowEnabled value.
        CompositionLocalProvider(
            isHeaderVisible,
            rememberComposableLambda(-1888270912, true, sectionContent, composer),
            composer,
            56
        )
    }
}
