package app.home3

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The home rows' spacing, which TabSelectionHandler reads (for its class to be loaded) and does not use; its
 * first-commit value cannot be told from that one reader. [render] is the home body in the compiled form its
 * first-commit restart lambda [ComposableForwarder] re-runs.
 */
object LibraryUiState {
    @JvmField
    val spacing: Float = 0f

    /**
     * The classic home body ([ClassicHomeContent], matched by parameter types and order): [uiState]'s rows in
     * [posterCardStyle] from [focusState], the rows' scroll and focus positions, the detail, continue-watching,
     * see-all, play-episode, collection, watched, long-press, load-more and row-visible callbacks, the focus state
     * saved through [onSaveFocusState] and restored on [focusRestoreTick], continue-watching events to
     * [onContinueWatchingEvent]. [onItemFocused], [label] and [sheetContent] keep the form of the call.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(
        uiState: HomeUiState, posterCardStyle: PosterCardStyle, focusState: HomeScreenFocusState,
        catalogRowScrollStates: Map<*, *>, catalogRowFocusedIndices: Map<*, *>, onNavigateToDetail: Function3<*, *, *, *>,
        onContinueWatchingClick: Function1<*, *>, onNavigateToCatalogSeeAll: Function1<*, *>,
        onContinueWatchingStartFromBeginning: Function1<*, *>, isRefreshing: Boolean, onPlayEpisode: Function3<*, *, *, *>,
        onOpenCollection: Function2<*, *, *>, onItemFocused: Function4<*, *, *, *, *>, isItemWatched: Function1<*, *>,
        onItemLongPress: Function2<*, *, *>, onLoadMore: Function1<*, *>, onCatalogRowVisible: Function1<*, *>,
        label: String?, sheetContent: Function8<*, *, *, *, *, *, *, *, *>, onSaveFocusState: Function1<*, *>,
        focusRestoreTick: Int, onContinueWatchingEvent: Function1<*, *>, composer: g1.n_2, changed: Int, changed1: Int,
        changed2: Int, default: Int,
    ) {
        composer.startRestartGroup(0x2d6a91c4)
        invokeComposable({
            ClassicHomeContent(
                uiState, posterCardStyle, focusState, catalogRowScrollStates as MutableMap<String, Int>,
                catalogRowFocusedIndices as MutableMap<String, Int>, onNavigateToDetail as (String, String, String) -> Unit,
                onContinueWatchingClick as (ContinueWatchingItem) -> Unit, onNavigateToCatalogSeeAll as (CatalogRow) -> Unit,
                onContinueWatchingStartFromBeginning as (ContinueWatchingItem) -> Unit, isRefreshing,
                onPlayEpisode as (String, String, String) -> Unit, onOpenCollection as (String, String) -> Unit,
                { _, _ -> }, isItemWatched as (String) -> Boolean, onItemLongPress as (MetaPreview, String) -> Unit,
                onLoadMore as (CatalogRow) -> Unit, onCatalogRowVisible as (String) -> Unit, {},
                onSaveFocusState as (HomeScreenFocusState) -> Unit, focusRestoreTick, {},
                onContinueWatchingEvent as (HomeEvent) -> Unit,
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ComposableForwarder(
                uiState, posterCardStyle, focusState, catalogRowScrollStates, catalogRowFocusedIndices, onNavigateToDetail,
                onContinueWatchingClick, onNavigateToCatalogSeeAll, onContinueWatchingStartFromBeginning, isRefreshing,
                onPlayEpisode, onOpenCollection, onItemFocused, isItemWatched, onItemLongPress, onLoadMore, onCatalogRowVisible,
                label, sheetContent, onSaveFocusState, focusRestoreTick, onContinueWatchingEvent, changed, changed1, changed2,
                default, 0,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

