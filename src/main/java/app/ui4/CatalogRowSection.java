/*
 * Repeats a CardRenderers.renderCatalogRow call from stored arguments, and offers a static render
 * entry point that fills most of those arguments with fixed values. invoke replays the stored
 * arguments with a new composer and adjusted flags; render creates no object and calls the
 * renderer directly.
 */
package app.ui4;

import b2.FocusRequester2;
import com.sysalin.tv.domain.model.CatalogRow;
import app.lazylayout.LazyListState;
import g1.Composer;
import g1.Updater;
import w1.Modifier2;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Stores every renderCatalogRow argument plus its three flag integers, so the same call can be
 * repeated later with a new composer.
 */
public final class CatalogRowSection implements Function2 {
    public final CatalogRow catalogRow;
    public final Function3 onItemAction;
    public final Function0 onLongPress;
    public final boolean isSelectable;
    public final String catalogId;
    public final PosterCardStyle textStyle;
    public final boolean showTitle;
    public final boolean showPosters;
    public final boolean showRatings;
    public final boolean isCompact;
    public final boolean isFocusable;
    public final int maxItems;
    public final boolean showBadges;
    public final boolean showProgress;
    public final Map posterMap;
    public final Map badgeMap;
    public final Function1 onFocusChanged;
    public final Function1 onPageChanged;
    public final Function1 onScroll;
    public final Function2 itemContent;
    public final Modifier2 modifier;
    public final boolean isTitleVisible;
    public final int columns;
    public final int rowIndex;
    public final String subtitle;
    public final Function1 onSelect;
    public final FocusRequester2 shape;
    public final FocusRequester2 focusedShape;
    public final FocusRequester2 pressedShape;
    public final LazyListState focusState;
    /**
     * First change-flag word given to renderCatalogRow; invoke sets its bit 0 before passing it
     * on.
     */
    public final int changed;
    /**
     * Second flag word; invoke passes it through updateChangedFlags without setting bit 0.
     */
    public final int changedNext;
    /**
     * Handed to renderCatalogRow unchanged on each call.
     */
    public final int defaultMask;

    public CatalogRowSection(CatalogRow catalogRow, Function3 onItemAction, Function0 onLongPress, boolean isSelectable, String catalogId, PosterCardStyle textStyle, boolean showTitle, boolean showPosters, boolean showRatings,
            boolean isCompact, boolean isFocusable, int maxItems, boolean showBadges, boolean showProgress, Map posterMap, Map badgeMap, Function1 onFocusChanged, Function1 onPageChanged,
            Function1 onScroll, Function2 itemContent, Modifier2 modifier, boolean isTitleVisible, int columns, int rowIndex, String subtitle,
            Function1 onSelect, FocusRequester2 shape, FocusRequester2 focusedShape, FocusRequester2 pressedShape, LazyListState focusState, int changed, int changedNext, int defaultMask) {
        this.catalogRow = catalogRow;
        this.onItemAction = onItemAction;
        this.onLongPress = onLongPress;
        this.isSelectable = isSelectable;
        this.catalogId = catalogId;
        this.textStyle = textStyle;
        this.showTitle = showTitle;
        this.showPosters = showPosters;
        this.showRatings = showRatings;
        this.isCompact = isCompact;
        this.isFocusable = isFocusable;
        this.maxItems = maxItems;
        this.showBadges = showBadges;
        this.showProgress = showProgress;
        this.posterMap = posterMap;
        this.badgeMap = badgeMap;
        this.onFocusChanged = onFocusChanged;
        this.onPageChanged = onPageChanged;
        this.onScroll = onScroll;
        this.itemContent = itemContent;
        this.modifier = modifier;
        this.isTitleVisible = isTitleVisible;
        this.columns = columns;
        this.rowIndex = rowIndex;
        this.subtitle = subtitle;
        this.onSelect = onSelect;
        this.shape = shape;
        this.focusedShape = focusedShape;
        this.pressedShape = pressedShape;
        this.focusState = focusState;
        this.changed = changed;
        this.changedNext = changedNext;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the first flag word has bit 0 ORed in, and both words then go through
        // Updater.updateChangedFlags. For example, changed = 6 reaches updateChangedFlags as 7.
        int flags = Updater.updateChangedFlags(this.changed | 1);
        int flagsNext = Updater.updateChangedFlags(this.changedNext);
        // The 30 stored values are passed in field declaration order, followed by the composer and
        // the three flag words; obj2 is not read.
        CardRenderers.renderCatalogRow(this.catalogRow, this.onItemAction, this.onLongPress, this.isSelectable, this.catalogId, this.textStyle, this.showTitle, this.showPosters, this.showRatings, this.isCompact, this.isFocusable, this.maxItems, this.showBadges, this.showProgress, this.posterMap, this.badgeMap, this.onFocusChanged, this.onPageChanged, this.onScroll, this.itemContent, this.modifier, this.isTitleVisible, this.columns, this.rowIndex, this.subtitle, this.onSelect, this.shape, this.focusedShape, this.pressedShape, this.focusState,
                composer, flags, flagsNext, this.defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * The collections editor's catalog row (row, item callback, item listener, select callback, focus requester,
     * showRatings, flag, offset, focused index, state flag, items, extra): hands on the row and showRatings to
     * renderCatalogRow, which draws it; the rest are passed and not used.
     */
    public static void render(Object row, Function1 onItem, Function1 itemListener, Function1 onSelect, b2.z_2 focusRequester,
            boolean showRatings, boolean flag, float offset, int focusedIndex, boolean stateFlag, Object items, Object extra,
            g1.n_2 composer, int changed, int changedNext, int defaultMask) {
        // row is cast to CatalogRow, so it must be a CatalogRow or null. showTitle, showPosters,
        // isFocusable and isTitleVisible are fixed to true. isSelectable, isCompact, showBadges
        // and showProgress are false, and maxItems, columns and rowIndex are 0. Every callback,
        // map, style, modifier, string, requester and the list state is null, and all three flag
        // words are 0.
        CardRenderers.renderCatalogRow((CatalogRow) row, null, null, false, null, null, true, true, showRatings, false, true, 0,
                false, false, null, null, null, null, null, null, null, true, 0, 0, null, null, null, null, null, null,
                composer, 0, 0, 0);
    }
}
