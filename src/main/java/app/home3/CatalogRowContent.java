/*
 * Composable body for one catalog row on the home screen. When the composer decides the body must
 * run, it reads display flags from the home settings, the watched and progress maps from state
 * holders, and the row's saved focus index. It then builds or reuses three memoized callbacks and
 * passes everything to CardRenderers.renderCatalogRow. The selection callback is a
 * TabSelectionHandler that writes back into the shared rowIndexes map and the selectionState and
 * expandedState holders.
 */
package app.home3;

import app.catalog.CatalogItemCallback;
import app.search.CatalogRowAction;
import app.ui4.CardRenderers;
import app.ui4.PosterCardStyle;
import com.sysalin.tv.domain.model.CatalogRow;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CatalogRowContent implements Function2 {
    public final HomeUiState settings;
    public final g1.i1_2 watchedState;
    public final g1.i1_2 progressState;
    public final Map rowIndexes;
    public final String rowId;
    public final int initialIndex;
    public final CatalogRow row;
    public final Function3 onItemClick;
    public final Function3 onItemLongClick;
    public final String title;
    public final PosterCardStyle titleStyle;
    public final Function1 onRowClick;
    public final Function1 onPageChange;
    public final Function1 onFocus;
    public final Function2 onScroll;
    public final boolean isLoading;
    public final SelectionState focusState;
    public final int startIndex;
    public final Function1 onMore;
    public final b2.z_2 cardStyle;
    public final g0.f0_2 posterState;
    public final g1.i1_2 selectionState;
    public final g1.i1_2 expandedState;

    public CatalogRowContent(HomeUiState settings, g1.i1_2 watchedState, g1.i1_2 progressState, Map rowIndexes, String rowId, int initialIndex, CatalogRow row, Function3 onItemClick, Function3 onItemLongClick, String title, PosterCardStyle titleStyle, Function1 onRowClick, Function1 onPageChange, Function1 onFocus, Function2 onScroll, boolean isLoading, SelectionState focusState, int startIndex, Function1 onMore, b2.z_2 cardStyle, g0.f0_2 posterState, g1.i1_2 selectionState, g1.i1_2 expandedState) {
        this.settings = settings;
        this.watchedState = watchedState;
        this.progressState = progressState;
        this.rowIndexes = rowIndexes;
        this.rowId = rowId;
        this.initialIndex = initialIndex;
        this.row = row;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.title = title;
        this.titleStyle = titleStyle;
        this.onRowClick = onRowClick;
        this.onPageChange = onPageChange;
        this.onFocus = onFocus;
        this.onScroll = onScroll;
        this.isLoading = isLoading;
        this.focusState = focusState;
        this.startIndex = startIndex;
        this.onMore = onMore;
        this.cardStyle = cardStyle;
        this.posterState = posterState;
        this.selectionState = selectionState;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        g1.n_2 composer = (g1.n_2) p1;
        int num = ((Number) p2).intValue();
        // U receives whether the low two bits of the changed mask differ from 2, together with bit
        // 0; num = 2 gives false and 0. When U returns false the body is skipped.
        boolean parentChanged = (num & 3) != 2;
        int skipFlag = num & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(skipFlag, parentChanged)) {
            HomeUiState settings = this.settings;
            boolean showLabels = settings.showLabels;
            boolean showRatings = settings.preferences.getShowRatings();
            boolean showProgress = settings.showProgress;
            boolean showWatched = settings.showWatched;
            boolean preferHeroBackdrop = settings.preferHeroBackdrop;
            int columnCount = settings.columnCount;
            boolean showSubtitles = settings.showSubtitles;
            boolean showDescriptions = settings.showDescriptions;
            Map watched = (Map) this.watchedState.getValue();
            Map progress = (Map) this.progressState.getValue();
            // An index saved under rowId in rowIndexes wins over initialIndex; for a row with no
            // saved entry, get returns null and initialIndex is used.
            Integer savedIndex = (Integer) this.rowIndexes.get(this.rowId);
            int focusedIndex = savedIndex != null ? savedIndex.intValue() : this.initialIndex;
            // R reads the value remembered in the current slot. A new handler is built and stored
            // with o0 only when an input changed or the slot still holds g1.m_2.a, so unchanged
            // inputs keep the same instance across recompositions.
            boolean clickChanged = composerImpl.f(this.onItemClick);
            Object clickHandler = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            if (clickChanged || clickHandler == empty) {
                clickHandler = new CatalogItemCallback(this.onItemClick, 5);
                composerImpl.o0(clickHandler);
            }
            Function3 onClick = (Function3) clickHandler;
            // The long-click action depends on both the handler and the row, so a change to either
            // rebuilds it. The bitwise | evaluates every f call rather than stopping at the first
            // true one.
            boolean longClickChanged = composerImpl.f(this.onItemLongClick) | composerImpl.f(this.row);
            Object longClickHandler = composerImpl.R();
            if (longClickChanged || longClickHandler == empty) {
                longClickHandler = new CatalogRowAction(this.onItemLongClick, this.row, 1);
                composerImpl.o0(longClickHandler);
            }
            Function0 onLongClick = (Function0) longClickHandler;
            // Six inputs of the new TabSelectionHandler are compared here. selectionState,
            // rowIndexes and expandedState are passed in but not compared, so a change to only
            // those keeps the old handler.
            boolean selectChanged = composerImpl.g(this.isLoading) | composerImpl.d(this.initialIndex) | composerImpl.h(this.focusState) | composerImpl.d(this.startIndex) | composerImpl.f(this.rowId) | composerImpl.f(this.onMore);
            Object selectHandler = composerImpl.R();
            if (selectChanged || selectHandler == empty) {
                selectHandler = new TabSelectionHandler(this.isLoading, this.initialIndex, this.focusState, this.startIndex, this.rowId, this.selectionState, this.onMore, this.rowIndexes, this.expandedState);
                composerImpl.o0(selectHandler);
            }
            Function1 onSelect = (Function1) selectHandler;
            // Both initialIndex and the derived focusedIndex are passed, giving the renderer the
            // configured start and the last saved position separately.
            CardRenderers.renderCatalogRow(this.row, onClick, onLongClick, false, this.title, this.titleStyle, showLabels, showRatings, showProgress, showWatched, preferHeroBackdrop, columnCount, showSubtitles, showDescriptions, watched, progress, this.onRowClick, this.onPageChange, this.onFocus, this.onScroll, null, true, this.initialIndex, focusedIndex, null, onSelect, this.cardStyle, null, null, this.posterState, composer, 0, 48, 844103688);
        } else {
            // X is called on the skip path in place of the body.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
