/*
 * Holds a complete argument list for ModernCardsKt.CatalogRow and, when invoked as a composable
 * lambda, forwards every field in the order the constructor assigns them. Unlike
 * HomeCatalogRowContent it does no per-row lookup: the focus requester, index, label and final
 * MapHolder are all fixed at construction. There is also no skip check, so every invocation calls
 * CatalogRow.
 */
package app.home3;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget;

import app.coroutines.AnimationSpecProvider;
import focus.FocusRequester2;
import app.init.MapHolder;
import runtime.Composer;
import runtime.MutableState;
import runtime.StateHolder2;
import runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Every field is final and set once by the constructor, so passing different values requires a new
 * instance.
 */
public final class FocusedPosterContent implements Function2 {
    public final com.sysalin.tv.domain.model.CatalogRow cardState;
    public final Function0 onClick;
    /**
     * Holds a FocusRequester2 and fills CatalogRow's third parameter. In the same slot,
     * HomeCatalogRowContent passes a requester looked up by row key.
     */
    public final FocusRequester2 modifier;
    public final StateHolder2 focusState;
    /**
     * Fills CatalogRow's fifth parameter, where HomeCatalogRowContent always passes the constant
     * 14.
     */
    public final float cardWidth;
    public final AnimationSpecProvider shape;
    /**
     * index and label fill CatalogRow's seventh and eighth parameters. HomeCatalogRowContent fills
     * those with a row's saved scroll index, which defaults to 0, and its saved scroll anchor,
     * which can be null.
     */
    public final int index;
    public final String label;
    public final MapHolder titleMap;
    public final MapHolder subtitleMap;
    public final MapHolder logoMap;
    public final StateHolder2 progressState;
    public final StateHolder2 trailerState;
    public final StateHolder2 loadingState;
    public final Function0 onRetry;
    public final Function3 onFocusChange;
    public final boolean showLabels;
    public final boolean showBadge;
    public final boolean showActions;
    public final float cornerRadius;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final boolean hasTrailer;
    public final FocusedPosterTrailerPlaybackTarget trailerTarget;
    public final StateHolder2 isFocused;
    public final Function0 onPlay;
    public final Function0 onMenu;
    public final float paddingStart;
    public final float paddingEnd;
    public final float paddingTop;
    public final float paddingBottom;
    public final float spacing;
    public final float elevation;
    public final boolean isLoading;
    public final boolean isPlaying;
    public final ContinueWatchingCardStyle cardStyle;
    public final float scale;
    public final Function1 onRemove;
    public final Function1 onSelect;
    public final Function1 onDetail;
    public final Function2 onAction;
    public final Function1 onCancel;
    public final Function1 onConfirm;
    public final MutableState selectedState;
    public final Function1 onHover;
    public final Function3 onLongClick;
    public final Function2 onToggle;
    public final Function3 onDismiss;
    public final Function0 onRefresh;
    public final Function1 onScroll;
    public final StateHolder2 rowState;
    /**
     * Passed last to CatalogRow. HomeCatalogRowContent fills that slot with a per-row MapHolder
     * taken from its cache map, whereas this instance passes the same holder on every invocation.
     */
    public final MapHolder titleState;

    public FocusedPosterContent(com.sysalin.tv.domain.model.CatalogRow heroCarouselRow, Function0 function0, FocusRequester2 focusRequester2, StateHolder2 stateHolder2, float f, AnimationSpecProvider animationSpecProvider, int i, String str, MapHolder mapHolder, MapHolder mapHolder2, MapHolder mapHolder3, StateHolder2 stateHolder22, StateHolder2 stateHolder23, StateHolder2 stateHolder24, Function0 function02, Function3 function3, boolean z, boolean z2, boolean z3, float f2, boolean z4, boolean z5, boolean z6, FocusedPosterTrailerPlaybackTarget focusedPosterTrailerPlaybackTarget, StateHolder2 stateHolder25, Function0 function03, Function0 function04, float f3, float f4, float f5, float f6, float f7, float f8, boolean z7, boolean z8, ContinueWatchingCardStyle continueWatchingCardStyle, float f9, Function1 function1, Function1 function12, Function1 function13, Function2 function2, Function1 function14, Function1 function15, MutableState mutableState, Function1 function16, Function3 function32, Function2 function22, Function3 function33, Function0 function05, Function1 function17, StateHolder2 stateHolder26, MapHolder mapHolder4, int i2) {
        this.cardState = heroCarouselRow;
        this.onClick = function0;
        this.modifier = focusRequester2;
        this.focusState = stateHolder2;
        this.cardWidth = f;
        this.shape = animationSpecProvider;
        this.index = i;
        this.label = str;
        this.titleMap = mapHolder;
        this.subtitleMap = mapHolder2;
        this.logoMap = mapHolder3;
        this.progressState = stateHolder22;
        this.trailerState = stateHolder23;
        this.loadingState = stateHolder24;
        this.onRetry = function02;
        this.onFocusChange = function3;
        this.showLabels = z;
        this.showBadge = z2;
        this.showActions = z3;
        this.cornerRadius = f2;
        this.isEnabled = z4;
        this.isSelected = z5;
        this.hasTrailer = z6;
        this.trailerTarget = focusedPosterTrailerPlaybackTarget;
        this.isFocused = stateHolder25;
        this.onPlay = function03;
        this.onMenu = function04;
        this.paddingStart = f3;
        this.paddingEnd = f4;
        this.paddingTop = f5;
        this.paddingBottom = f6;
        this.spacing = f7;
        this.elevation = f8;
        this.isLoading = z7;
        this.isPlaying = z8;
        this.cardStyle = continueWatchingCardStyle;
        this.scale = f9;
        this.onRemove = function1;
        this.onSelect = function12;
        this.onDetail = function13;
        this.onAction = function2;
        this.onCancel = function14;
        this.onConfirm = function15;
        this.selectedState = mutableState;
        this.onHover = function16;
        this.onLongClick = function32;
        this.onToggle = function22;
        this.onDismiss = function33;
        this.onRefresh = function05;
        this.onScroll = function17;
        this.rowState = stateHolder26;
        this.titleState = mapHolder4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from a fixed constant rather than the incoming mask, so CatalogRow
        // receives the same flags on every call.
        int changedFlags = Updater.updateChangedFlags(24577);
        // The argument order must match CatalogRow's parameter list exactly. Many neighbouring
        // arguments share a type, such as the float paddings and the Function1 callbacks, so a
        // swapped pair would still compile.
        ModernCardsKt.CatalogRow(this.cardState, this.onClick, this.modifier, this.focusState, this.cardWidth, this.shape, this.index, this.label, this.titleMap, this.subtitleMap, this.logoMap, this.progressState, this.trailerState, this.loadingState, this.onRetry, this.onFocusChange, this.showLabels, this.showBadge, this.showActions, this.cornerRadius, this.isEnabled, this.isSelected, this.hasTrailer, this.trailerTarget, this.isFocused, this.onPlay, this.onMenu, this.paddingStart, this.paddingEnd, this.paddingTop, this.paddingBottom, this.spacing, this.elevation, this.isLoading, this.isPlaying, this.cardStyle, this.scale, this.onRemove, this.onSelect, this.onDetail, this.onAction, this.onCancel, this.onConfirm, this.selectedState, this.onHover, this.onLongClick, this.onToggle, this.onDismiss, this.onRefresh, this.onScroll, this.rowState, this.titleState, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
