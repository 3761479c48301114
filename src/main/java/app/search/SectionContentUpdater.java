/*
 * Calls DiscoverComposables.DiscoverContent with eighteen captured values in constructor order,
 * plus the composer and a flag derived from changedFlags. Nothing is computed beyond that flag, so
 * each call repeats the same content with the same inputs.
 */
package app.search;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.ui4.PosterCardStyle;
import g1.Composer;

public final class SectionContentUpdater implements Function2 {
    public final SearchUiState cacheKey;
    public final PosterCardStyle viewModel;
    public final Set selectedIds;
    public final Set expandedIds;
    public final boolean isExpanded;
    public final b2.z_2 onItemSelected;
    public final int columnCount;
    public final boolean showLabels;
    public final boolean showAddonName;
    public final Function0 onSelectEnabled;
    public final Function3 contentItemFactory;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function1 onFocus;
    public final Function1 onDismiss;
    public final Function0 onRefresh;
    public final Function2 onLoadMore;
    public final w1.q_2 scrollState;
    /**
     * Used only to build the flag passed on, never as a content argument.
     */
    public final int changedFlags;

    public SectionContentUpdater(SearchUiState cacheKey, PosterCardStyle viewModel, Set selectedIds, Set expandedIds,
            boolean isExpanded, b2.z_2 onItemSelected, int columnCount, boolean showLabels, boolean showAddonName,
            Function0 onSelectEnabled, Function3 contentItemFactory, Function1 onClick, Function1 onLongClick,
            Function1 onFocus, Function1 onDismiss, Function0 onRefresh, Function2 onLoadMore, w1.q_2 scrollState,
            int changedFlags) {
        this.cacheKey = cacheKey;
        this.viewModel = viewModel;
        this.selectedIds = selectedIds;
        this.expandedIds = expandedIds;
        this.isExpanded = isExpanded;
        this.onItemSelected = onItemSelected;
        this.columnCount = columnCount;
        this.showLabels = showLabels;
        this.showAddonName = showAddonName;
        this.onSelectEnabled = onSelectEnabled;
        this.contentItemFactory = contentItemFactory;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onDismiss = onDismiss;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.scrollState = scrollState;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The caller's changed value is unboxed and discarded: a non-Integer throws
        // ClassCastException and null throws NullPointerException.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // ORing in 1 sets the lowest bit before g1.h_2.M sees it: changedFlags 8 becomes 9, while
        // 9 stays 9.
        int $changed = g1.h_2.M(this.changedFlags | 1);
        // Arguments follow DiscoverContent's parameter order. Several neighbours share a type, so
        // a swap would still compile: selectedIds and expandedIds (both Set), showLabels and
        // showAddonName (both boolean), or onClick through onDismiss (all Function1).
        DiscoverComposables.DiscoverContent(this.cacheKey, this.viewModel, this.selectedIds, this.expandedIds, this.isExpanded, this.onItemSelected, this.columnCount, this.showLabels, this.showAddonName, this.onSelectEnabled, this.contentItemFactory, this.onClick, this.onLongClick, this.onFocus, this.onDismiss, this.onRefresh, this.onLoadMore, this.scrollState, composer, $changed);
        return Unit.INSTANCE;
    }
}
