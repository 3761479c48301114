/*
 * Composes one catalog row by resolving per-row state through the row's key and then calling
 * ModernCardsKt.CatalogRow. The focus requester comes from catalogMap, the starting scroll index
 * and anchor from the home focus state, and a MapHolder from cache, which is created on first use.
 * Both maps are the references handed to the constructor, so cache entries outlive a single
 * recomposition. Every other argument is a field passed through unchanged.
 */
package app.home3;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget;

import app.coroutines.AnimationSpecProvider;
import app.player.ComposeErrors;
import focus.FocusRequester2;
import app.init.MapHolder;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.MutableState;
import runtime.StateHolder2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class HomeCatalogRowContent implements Function2 {
    /**
     * Maps a row key to its FocusRequester2. Values are cast when read, so a value of any other
     * type fails in invoke.
     */
    public final Map catalogMap;
    public final com.sysalin.tv.domain.model.CatalogRow state;
    /**
     * Only its per-key scroll indices and scroll anchors are read, and invoke never writes to it.
     */
    public final HomeScreenFocusState homeFocusState;
    /**
     * Maps a row key to its MapHolder. invoke puts new entries into it, so it must accept put, and
     * an entry once added is returned for that key on every later pass.
     */
    public final Map cache;
    public final Function0 onRetry;
    public final StateHolder2 focusState;
    public final AnimationSpecProvider shape;
    public final MapHolder titleMap;
    public final MapHolder subtitleMap;
    public final MapHolder logoMap;
    public final StateHolder2 progressState;
    public final StateHolder2 trailerState;
    public final StateHolder2 loadingState;
    public final Function0 onLongPress;
    public final Function3 onFocusChange;
    public final boolean showLabels;
    public final boolean showBadge;
    public final boolean showActions;
    /**
     * Fills CatalogRow's twentieth parameter. The fifth parameter, which FocusedPosterContent
     * fills from its cardWidth field, gets the constant 14 here.
     */
    public final float cardWidth;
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

    public HomeCatalogRowContent(Map map, com.sysalin.tv.domain.model.CatalogRow heroCarouselRow, HomeScreenFocusState homeScreenFocusState, Map map2, Function0 function0, StateHolder2 stateHolder2, AnimationSpecProvider animationSpecProvider, MapHolder mapHolder, MapHolder mapHolder2, MapHolder mapHolder3, StateHolder2 stateHolder22, StateHolder2 stateHolder23, StateHolder2 stateHolder24, Function0 function02, Function3 function3, boolean z, boolean z2, boolean z3, float f, boolean z4, boolean z5, boolean z6, FocusedPosterTrailerPlaybackTarget focusedPosterTrailerPlaybackTarget, StateHolder2 stateHolder25, Function0 function03, Function0 function04, float f2, float f3, float f4, float f5, float f6, float f7, boolean z7, boolean z8, ContinueWatchingCardStyle continueWatchingCardStyle, float f8, Function1 function1, Function1 function12, Function1 function13, Function2 function2, Function1 function14, Function1 function15, MutableState mutableState, Function1 function16, Function3 function32, Function2 function22, Function3 function33, Function0 function05, Function1 function17, StateHolder2 stateHolder26) {
        this.catalogMap = map;
        this.state = heroCarouselRow;
        this.homeFocusState = homeScreenFocusState;
        this.cache = map2;
        this.onRetry = function0;
        this.focusState = stateHolder2;
        this.shape = animationSpecProvider;
        this.titleMap = mapHolder;
        this.subtitleMap = mapHolder2;
        this.logoMap = mapHolder3;
        this.progressState = stateHolder22;
        this.trailerState = stateHolder23;
        this.loadingState = stateHolder24;
        this.onLongPress = function02;
        this.onFocusChange = function3;
        this.showLabels = z;
        this.showBadge = z2;
        this.showActions = z3;
        this.cardWidth = f;
        this.isEnabled = z4;
        this.isSelected = z5;
        this.hasTrailer = z6;
        this.trailerTarget = focusedPosterTrailerPlaybackTarget;
        this.isFocused = stateHolder25;
        this.onPlay = function03;
        this.onMenu = function04;
        this.paddingStart = f2;
        this.paddingEnd = f3;
        this.paddingTop = f4;
        this.paddingBottom = f5;
        this.spacing = f6;
        this.elevation = f7;
        this.isLoading = z7;
        this.isPlaying = z8;
        this.cardStyle = continueWatchingCardStyle;
        this.scale = f8;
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
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        int defaultIndex = 0;
        // A mask of 2 gives false and lets shouldExecute skip the body. A mask with 0, 1 or 3 in
        // its low two bits gives true, and bit 0 is also passed as forceFlag.
        boolean changedOrForced = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, changedOrForced)) {
            com.sysalin.tv.domain.model.CatalogRow row = this.state;
            // This key drives all three per-row lookups below, so two rows with the same key would
            // share a requester, scroll state and MapHolder.
            String key = row.getKey();
            Map catalogMap = this.catalogMap;
            Object obj3 = catalogMap.get(key);
            // A missing key and a key mapped to null both fall back to ComposeErrors.createEntry
            // with the key and the map. Whatever that call returns must be a FocusRequester2.
            FocusRequester2 focusRequester = (FocusRequester2) (obj3 == null ? ComposeErrors.createEntry(key, catalogMap) : obj3);
            // This constant is CatalogRow's fifth argument on every call.
            float dp = 14;
            HomeScreenFocusState homeFocusState = this.homeFocusState;
            Integer num = (Integer) homeFocusState.getCatalogRowScrollStates().get(key);
            // A row with no saved scroll state starts at index 0. The anchor read next stays null
            // when none is saved for the key.
            int scrollIndex = num != null ? num.intValue() : defaultIndex;
            String anchor = (String) homeFocusState.getCatalogRowScrollAnchors().get(key);
            Map cache = this.cache;
            Object cached = cache.get(key);
            // On the first pass for a key, an empty insertion-ordered holder is created and
            // stored, so later passes receive that same MapHolder instance. A key mapped to null
            // is treated the same way.
            if (cached == null) {
                cached = new MapHolder(new LinkedHashMap<>());
                cache.put(key, cached);
            }
            MapHolder rowMap = (MapHolder) cached;
            StateHolder2 rowState = this.rowState;
            // Unlike the skip test above, the flags passed to CatalogRow are a constant and do not
            // depend on intValue.
            ModernCardsKt.CatalogRow(row, this.onRetry, focusRequester, this.focusState, dp, this.shape, scrollIndex, anchor, this.titleMap, this.subtitleMap, this.logoMap, this.progressState, this.trailerState, this.loadingState, this.onLongPress, this.onFocusChange, this.showLabels, this.showBadge, this.showActions, this.cardWidth, this.isEnabled, this.isSelected, this.hasTrailer, this.trailerTarget, this.isFocused, this.onPlay, this.onMenu, this.paddingStart, this.paddingEnd, this.paddingTop, this.paddingBottom, this.spacing, this.elevation, this.isLoading, this.isPlaying, this.cardStyle, this.scale, this.onRemove, this.onSelect, this.onDetail, this.onAction, this.onCancel, this.onConfirm, this.selectedState, this.onHover, this.onLongClick, this.onToggle, this.onDismiss, this.onRefresh, this.onScroll, rowState, rowMap, composer, 24576);
        } else {
            // The skip path leaves both maps untouched, so no requester or holder is created for a
            // row until its body first runs.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
