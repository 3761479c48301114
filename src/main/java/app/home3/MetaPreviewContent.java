/*
 * Emits a home screen's content. When allowed to compose, it fills the space with a colored box
 * and may overlay a metadata preview inside it. It then adds a drawn layer, a HomePosterRow, and a
 * fast-scrolling list whose item content is a HomeListContent. Every input arrives once through
 * the constructor as a final field, and invoke reads the fields on each call. Each callback handed
 * to a child follows one pattern: the object from composer2.R() is reused, unless a listed input
 * reports a change or the object equals g1.m_2.a. In that case a new object is built and handed to
 * composer2.o0.
 */
package app.home3;

import app.player.ComposeLambda2;

import androidx.compose.foundation.layout.FillElement;

import app.ui.actions.GraphicsLayerAction;

import app.search.PulseRingDrawer;

import app.ui.detail.StateCallback;
import app.ui.detail.StateSetterAction;

import app.design.tokens.AppSpacing;
import app.design.tokens.LayoutTokens;

import app.init.FastScrollModifier;

import app.ui4.MetaPreviewView;
import app.ui4.PosterCardStyle;

import com.sysalin.tv.domain.model.MetaPreview;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

// Class: MetaPreviewContent
public final class MetaPreviewContent implements Function2 {

    /**
     * Colors the outer box through y.l.g. It is also a change key, through composer2.e, for the
     * PulseRingDrawer.
     */
    public final long backgroundColor;
    /**
     * Decides whether the preview group is entered and which top padding the list gets. It is also
     * a change key for the HomeListContent.
     */
    public final boolean showPreview;
    /**
     * Captured by PulseRingDrawer. A new drawer is built only when this or backgroundColor
     * changes.
     */
    public final g1.d3_2 onPreviewClick;
    /**
     * isLoading() is read on every pass for HomePosterRow. The object itself is a change key for
     * the HomeListContent, which also receives it.
     */
    public final HomeUiState listState;
    /**
     * onDismiss and onRetry are each wrapped in their own e1.n_2. Each wrapper is keyed only on
     * the callback it wraps.
     */
    public final g1.d3_2 onDismiss;
    public final g1.d3_2 onRetry;
    /**
     * Applied to the list modifier after the onError callback and before b2.z_2.b.
     */
    public final b2.z_2 contentPadding;
    /**
     * Passed to fastScrollable and to the final list call. It is a change key only for
     * ComposeLambda2, not for the HomeListContent.
     */
    public final g0.f0_2 interactionSource;
    public final CoroutineScope coroutineScope;
    public final boolean isCompact;
    public final boolean isTablet;
    public final g1.p1_2 selectedItem;
    public final Function3 onItemFocused;
    public final Function1 onFocusChange;
    /**
     * Read through getValue() only while showPreview is true. A null result opens and closes an
     * empty group, and nothing is drawn.
     */
    public final g1.i1_2 previewState;
    public final Boolean isFavorite;
    public final g0.f0_2 focusManager;
    public final HomeScreenFocusState colorScheme;
    public final PosterCardStyle layoutPadding;
    public final Function1 onSelect;
    public final Function4 onLongPress;
    public final Function1 onPlayClick;
    public final boolean isPlayable;
    public final Function1 onOpenDetails;
    public final SelectionState cardStyle;
    public final Function1 onPosterLoaded;
    public final g1.p1_2 imageState;
    public final float horizontalSpacing;
    public final float verticalSpacing;
    public final h3.t0_2 textStyle;
    public final g0.f0_2 shapeState;
    public final g1.p1_2 titleState;
    public final List items;
    public final g1.i1_2 leadingIcon;
    public final g1.i1_2 trailingIcon;
    public final Function3 onItemAction;
    public final String title;
    public final PosterCardStyle subtitle;
    public final Function1 onAction;
    public final Function1 onMoreClick;
    public final Function1 onSearch;
    public final Function2 onPageChanged;
    public final Function2 onEnterItem;
    public final PosterCardStyle footerPadding;
    /**
     * Captured by the preview node's GraphicsLayerAction, which is rebuilt only when this value
     * changes.
     */
    public final g1.d3_2 onRemove;
    /**
     * Wrapped once in a StateSetterAction for HomePosterRow, with no change key, so the first
     * wrapper is kept. It is also handed to HomeListContent without being a key there.
     */
    public final g1.i1_2 onLoadMore;
    /**
     * Captured once by StateCallback 17 on the list modifier, with no change key.
     */
    public final g1.i1_2 onError;
    /**
     * scrollPosition and extras are captured by ComposeLambda2 and by HomeListContent, but neither
     * object uses them as a change key.
     */
    public final b2.z_2 scrollPosition;
    public final Map extras;
    /**
     * Captured once by StateCallback 18, which fastScrollable receives. It has no change key.
     */
    public final g1.i1_2 stateHolder;
    /**
     * pagerState, cache, refreshState, loadState, pressState, dragState, labels, sortOrder,
     * filters, flags, tags and selection reach only HomeListContent. None is a change key, so
     * replacing one of them alone leaves the earlier HomeListContent in use.
     */
    public final g1.p1_2 pagerState;
    public final Map cache;
    public final b2.z_2 refreshState;
    public final g1.i1_2 loadState;
    public final g1.p1_2 pressState;
    public final g1.p1_2 dragState;
    public final Map labels;
    public final b2.z_2 sortOrder;
    public final Map filters;
    public final Map flags;
    public final Map tags;
    public final g1.i1_2 selection;

    /**
     * Each argument is stored unchanged and without checks. A null therefore surfaces only when
     * invoke dereferences it, for example listState.isLoading() on every pass, or
     * previewState.getValue() when showPreview is true.
     */
    public MetaPreviewContent(long backgroundColor, boolean showPreview, g1.d3_2 onPreviewClick, HomeUiState listState,
                               g1.d3_2 onDismiss, g1.d3_2 onRetry, b2.z_2 contentPadding,
                               g0.f0_2 interactionSource, CoroutineScope coroutineScope, boolean isCompact, boolean isTablet,
                               g1.p1_2 selectedItem, Function3 onItemFocused, Function1 onFocusChange,
                               g1.i1_2 previewState, Boolean isFavorite, g0.f0_2 focusManager,
                               HomeScreenFocusState colorScheme, PosterCardStyle layoutPadding,
                               Function1 onSelect, Function4 onLongPress, Function1 onPlayClick,
                               boolean isPlayable, Function1 onOpenDetails, SelectionState cardStyle,
                               Function1 onPosterLoaded, g1.p1_2 imageState, float horizontalSpacing,
                               float verticalSpacing, h3.t0_2 textStyle, g0.f0_2 shapeState,
                               g1.p1_2 titleState, List items, g1.i1_2 leadingIcon,
                               g1.i1_2 trailingIcon, Function3 onItemAction, String title,
                               PosterCardStyle subtitle, Function1 onAction, Function1 onMoreClick,
                               Function1 onSearch, Function2 onPageChanged, Function2 onEnterItem,
                               PosterCardStyle footerPadding, g1.d3_2 onRemove, g1.i1_2 onLoadMore,
                               g1.i1_2 onError, b2.z_2 scrollPosition,
                               Map extras, g1.i1_2 stateHolder, g1.p1_2 pagerState,
                               Map cache, b2.z_2 refreshState, g1.i1_2 loadState,
                               g1.p1_2 pressState, g1.p1_2 dragState, Map labels,
                               b2.z_2 sortOrder, Map filters, Map flags, Map tags,
                               g1.i1_2 selection) {
        this.backgroundColor = backgroundColor;
        this.showPreview = showPreview;
        this.onPreviewClick = onPreviewClick;
        this.listState = listState;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.coroutineScope = coroutineScope;
        this.isCompact = isCompact;
        this.isTablet = isTablet;
        this.selectedItem = selectedItem;
        this.onItemFocused = onItemFocused;
        this.onFocusChange = onFocusChange;
        this.previewState = previewState;
        this.isFavorite = isFavorite;
        this.focusManager = focusManager;
        this.colorScheme = colorScheme;
        this.layoutPadding = layoutPadding;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.onPlayClick = onPlayClick;
        this.isPlayable = isPlayable;
        this.onOpenDetails = onOpenDetails;
        this.cardStyle = cardStyle;
        this.onPosterLoaded = onPosterLoaded;
        this.imageState = imageState;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.textStyle = textStyle;
        this.shapeState = shapeState;
        this.titleState = titleState;
        this.items = items;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.onItemAction = onItemAction;
        this.title = title;
        this.subtitle = subtitle;
        this.onAction = onAction;
        this.onMoreClick = onMoreClick;
        this.onSearch = onSearch;
        this.onPageChanged = onPageChanged;
        this.onEnterItem = onEnterItem;
        this.footerPadding = footerPadding;
        this.onRemove = onRemove;
        this.onLoadMore = onLoadMore;
        this.onError = onError;
        this.scrollPosition = scrollPosition;
        this.extras = extras;
        this.stateHolder = stateHolder;
        this.pagerState = pagerState;
        this.cache = cache;
        this.refreshState = refreshState;
        this.loadState = loadState;
        this.pressState = pressState;
        this.dragState = dragState;
        this.labels = labels;
        this.sortOrder = sortOrder;
        this.filters = filters;
        this.flags = flags;
        this.tags = tags;
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        int dirty = (Integer) obj2;
        // Example: a dirty value of 2 gives shouldCompose false, while 0, 1 or 3 give true.
        // composer2.U combines this with the lowest bit to choose between emitting content and the
        // X() path at the end.
        boolean shouldCompose = (dirty & 3) != 2;
        int changedBit = dirty & 1;
        g1.k0_2 composer2 = (g1.k0_2) composer;
        if (composer2.U(changedBit, shouldCompose)) {
            FillElement fillMaxSize = androidx.compose.foundation.layout.b_2.c;
            d2.s0_2 rectangle = d2.h0_2.b;
            long backgroundColor = this.backgroundColor;
            w1.q_2 background = y.l.g(fillMaxSize, backgroundColor, rectangle);
            w1.i_2 alignment = w1.b_2.a;
            u2.u0_2 measurePolicy = e0.q_2.d(alignment, false);
            // The key hash is taken from composer2.T before the node starts, so that it can be
            // written into the node afterwards.
            int compositeKeyHash = Long.hashCode(composer2.T);
            g1.y1_2 localMap = composer2.l();
            w1.q_2 composedModifier = w1.a_2.c(composer, background);
            w2.h_2 nodeFactory = w2.i_2.b;
            // This h0() is balanced by the p(true) at the end of the emitting branch. The preview
            // node has its own h0() and p(true) pair.
            composer2.h0();
            // Exactly one of k(nodeFactory) or r0() runs, chosen by composer2.S, and it runs
            // before any property of the node is set.
            if (composer2.S) {
                composer2.k(nodeFactory);
            } else {
                composer2.r0();
            }
            // Properties are written in a fixed order: measure policy, local map, key hash, the
            // applyKeyHash step, then the modifier. The preview node repeats the same order.
            w2.g_2 setMeasurePolicy = w2.i_2.f;
            g1.h_2.H(composer, measurePolicy, setMeasurePolicy);
            w2.g_2 setLocalMap = w2.i_2.e;
            g1.h_2.H(composer, localMap, setLocalMap);
            Integer keyHash = compositeKeyHash;
            w2.g_2 setCompositeKeyHash = w2.i_2.g;
            g1.h_2.H(composer, keyHash, setCompositeKeyHash);
            w2.d_2 applyKeyHash = w2.i_2.h;
            g1.h_2.C(composer, applyKeyHash);
            w2.g_2 setModifier = w2.i_2.d;
            g1.h_2.H(composer, composedModifier, setModifier);
            boolean showPreview = this.showPreview;
            g1.i1_2 previewState = this.previewState;
            g1.d_2 empty = g1.m_2.a;
            // Every branch opens a group with its own constant key and closes it with p(false).
            // The nesting depth after this if is therefore the same whichever branch ran.
            if (showPreview) {
                composer2.d0(951454584);
                MetaPreview preview = (MetaPreview) previewState.getValue();
                if (preview == null) {
                    composer2.d0(-569678967);
                    composer2.p(false);
                } else {
                    composer2.d0(-569678966);
                    g1.d3_2 onRemove = this.onRemove;
                    // GraphicsLayerAction is built with onRemove and 15, and is rebuilt only when
                    // composer2.f reports that onRemove changed.
                    boolean changed = composer2.f(onRemove);
                    Object it = composer2.R();
                    if (changed || it == empty) {
                        it = new GraphicsLayerAction(onRemove, 15);
                        composer2.o0(it);
                    }
                    w1.q_2 previewModifier = a2.j_2.f(fillMaxSize, (Function1) it);
                    u2.u0_2 previewMeasurePolicy = e0.q_2.d(alignment, false);
                    int localId = Long.hashCode(composer2.T);
                    g1.y1_2 localMap2 = composer2.l();
                    w1.q_2 composedModifier2 = w1.a_2.c(composer, previewModifier);
                    composer2.h0();
                    if (composer2.S) {
                        composer2.k(nodeFactory);
                    } else {
                        composer2.r0();
                    }
                    g1.h_2.H(composer, previewMeasurePolicy, setMeasurePolicy);
                    g1.h_2.H(composer, localMap2, setLocalMap);
                    // m0.e1_2.x takes the place of the separate key hash write and applyKeyHash
                    // call used for the outer node, and it receives the same setter and apply
                    // values.
                    m0.e1_2.x(localId, composer, setCompositeKeyHash, composer, applyKeyHash);
                    g1.h_2.H(composer, composedModifier2, setModifier);
                    // Draws the non-null preview with true and fillMaxSize. The value 432 is
                    // passed as given.
                    MetaPreviewView.render(preview, true, fillMaxSize, composer, 432);
                    // The first close ends the preview node opened by its h0(). The second ends
                    // the non-null group, and the outer preview group closes right after.
                    composer2.p(true);
                    composer2.p(false);
                }
                composer2.p(false);
            } else {
                composer2.d0(-569180982);
                composer2.p(false);
            }
            g1.d3_2 onPreviewClick = this.onPreviewClick;
            // The non-short-circuit | makes both change checks run even when the first reports a
            // change.
            boolean changedDrawer = composer2.f(onPreviewClick) | composer2.e(backgroundColor);
            Object drawer = composer2.R();
            if (changedDrawer || drawer == empty) {
                drawer = new PulseRingDrawer(onPreviewClick, backgroundColor);
                composer2.o0(drawer);
            }
            // The drawer is attached to fillMaxSize through a2.j_2.d, and e0.q_2.a emits it with
            // 0.
            e0.q_2.a(a2.j_2.d(fillMaxSize, (Function1) drawer), composer, 0);
            Object it2 = composer2.R();
            g1.i1_2 onLoadMore = this.onLoadMore;
            // There is no change key here, so the StateSetterAction over onLoadMore is built on
            // the first pass and reused from then on.
            if (it2 == empty) {
                it2 = new StateSetterAction(8, onLoadMore);
                composer2.o0(it2);
            }
            Function0 onBrowseAll = (Function0) it2;
            HomeUiState listState = this.listState;
            // This is read fresh on every pass, so a change in loading reaches HomePosterRow even
            // though no callback here is keyed on listState.
            boolean isLoading = listState.isLoading();
            g1.d3_2 onDismiss = this.onDismiss;
            boolean changedDismiss = composer2.f(onDismiss);
            Object dismissAction = composer2.R();
            if (changedDismiss || dismissAction == empty) {
                // Dismiss and retry get separate e1.n_2 instances, built with 7 and 8
                // respectively. Each is rebuilt only when its own callback changes.
                dismissAction = new e1.n_2(onDismiss, 7);
                composer2.o0(dismissAction);
            }
            Function0 onDismissAction = (Function0) dismissAction;
            g1.d3_2 onRetry = this.onRetry;
            boolean changedRetry = composer2.f(onRetry);
            Object retryAction = composer2.R();
            if (changedRetry || retryAction == empty) {
                retryAction = new e1.n_2(onRetry, 8);
                composer2.o0(retryAction);
            }
            // HomePosterRow receives the browse-all action, the loading flag, dismiss, retry and
            // fillMaxSize. The values 24582 and 0 are passed as given.
            HomePosterRow.render(onBrowseAll, isLoading, onDismissAction, (Function0) retryAction, fillMaxSize, composer, 24582, 0);
            Object track = composer2.R();
            if (track == empty) {
                track = new StateCallback(17, this.onError);
                composer2.o0(track);
            }
            // The list modifier is built from the inside out: fillMaxSize, then the onError
            // callback through b2.d_2.i, then contentPadding through b2.d_2.d, then b2.z_2.b
            // through b2.d_2.e.
            w1.q_2 listModifier = b2.d_2.e(b2.d_2.d(b2.d_2.i(fillMaxSize, (Function1) track), this.contentPadding), b2.z_2.b);
            g0.f0_2 interactionSource = this.interactionSource;
            boolean changed = composer2.f(interactionSource);
            CoroutineScope coroutineScope = this.coroutineScope;
            // ComposeLambda2 is keyed only on interactionSource and coroutineScope. scrollPosition
            // and extras are fixed at build time, so a new value of either alone keeps the old
            // lambda.
            boolean changedScope = changed | composer2.h(coroutineScope);
            Object track2 = composer2.R();
            b2.z_2 scrollPosition = this.scrollPosition;
            Map extras = this.extras;
            if (changedScope || track2 == empty) {
                track2 = new ComposeLambda2(28, interactionSource, scrollPosition, extras, coroutineScope);
                composer2.o0(track2);
            }
            Function1 function1 = (Function1) track2;
            Object track3 = composer2.R();
            if (track3 == empty) {
                track3 = new StateCallback(18, this.stateHolder);
                composer2.o0(track3);
            }
            // fastScrollable receives the list modifier, interactionSource, the ComposeLambda2 and
            // the stateHolder callback. null and 504 are passed as given.
            w1.q_2 scrollModifier = FastScrollModifier.fastScrollable(listModifier, interactionSource, function1, (Function1) track3, null, 504);
            // Example: with showPreview true the list's top padding is compactPadding, and with
            // false it is screenPadding. screenPadding is also passed as the fourth padding
            // argument in both cases.
            float top = showPreview ? LayoutTokens.defaults.compactPadding.value : LayoutTokens.defaults.screenPadding.value;
            AppSpacing spacing = LayoutTokens.defaults;
            e0.n1_2 listPadding = e0.b_2.e(0.0F, top, 0.0F, spacing.screenPadding, 5);
            e0.f_2 verticalArrangement = e0.i_2.g(spacing.itemSpacing);
            // Every check in this | chain runs even after one has reported a change, and the
            // checks follow the constructor's field order. Each field from showPreview through
            // footerPadding contributes one check.
            boolean changed2 = composer2.g(showPreview) | composer2.f(listState);
            boolean isCompact = this.isCompact;
            boolean changed3 = changed2 | composer2.g(isCompact);
            boolean isTablet = this.isTablet;
            boolean changed4 = changed3 | composer2.g(isTablet);
            g1.p1_2 selectedItem = this.selectedItem;
            boolean changed5 = changed4 | composer2.f(selectedItem);
            Function3 onItemFocused = this.onItemFocused;
            boolean changed6 = changed5 | composer2.f(onItemFocused);
            Function1 onFocusChange = this.onFocusChange;
            boolean changed7 = changed6 | composer2.f(onFocusChange) | composer2.f(previewState);
            Boolean isFavorite = this.isFavorite;
            boolean changed8 = changed7 | composer2.f(isFavorite);
            g0.f0_2 focusManager = this.focusManager;
            boolean changed9 = changed8 | composer2.f(focusManager);
            HomeScreenFocusState colorScheme = this.colorScheme;
            boolean changed10 = changed9 | composer2.f(colorScheme);
            PosterCardStyle layoutPadding = this.layoutPadding;
            boolean changed11 = changed10 | composer2.f(layoutPadding);
            Function1 function13 = this.onSelect;
            boolean changed12 = changed11 | composer2.f(function13);
            Function4 function4 = this.onLongPress;
            boolean changed13 = changed12 | composer2.f(function4);
            Function1 function14 = this.onPlayClick;
            boolean changed14 = changed13 | composer2.f(function14);
            boolean isPlayable = this.isPlayable;
            boolean changed15 = changed14 | composer2.g(isPlayable);
            Function1 function15 = this.onOpenDetails;
            boolean changed16 = changed15 | composer2.f(function15);
            SelectionState cardStyle = this.cardStyle;
            boolean changed17 = changed16 | composer2.h(cardStyle);
            Function1 function16 = this.onPosterLoaded;
            boolean changed18 = changed17 | composer2.f(function16);
            g1.p1_2 imageState = this.imageState;
            boolean changed19 = changed18 | composer2.f(imageState);
            float horizontalSpacing = this.horizontalSpacing;
            boolean changed20 = changed19 | composer2.c(horizontalSpacing);
            float verticalSpacing = this.verticalSpacing;
            boolean changed21 = changed20 | composer2.c(verticalSpacing);
            h3.t0_2 textStyle = this.textStyle;
            boolean changed22 = changed21 | composer2.f(textStyle);
            g0.f0_2 shapeState = this.shapeState;
            boolean changed23 = changed22 | composer2.f(shapeState);
            g1.p1_2 titleState = this.titleState;
            boolean changed24 = changed23 | composer2.f(titleState);
            List items = this.items;
            boolean changed25 = changed24 | composer2.f(items);
            g1.i1_2 leadingIcon = this.leadingIcon;
            boolean changed26 = changed25 | composer2.f(leadingIcon);
            g1.i1_2 trailingIcon = this.trailingIcon;
            boolean changed27 = changed26 | composer2.f(trailingIcon);
            Function3 function3 = this.onItemAction;
            boolean changed28 = changed27 | composer2.f(function3);
            String title = this.title;
            boolean changed29 = changed28 | composer2.f(title);
            PosterCardStyle posterCardStyle = this.subtitle;
            boolean changed30 = changed29 | composer2.f(posterCardStyle);
            Function1 function17 = this.onAction;
            boolean changed31 = changed30 | composer2.f(function17);
            Function1 function18 = this.onMoreClick;
            boolean changed32 = changed31 | composer2.f(function18);
            Function1 function19 = this.onSearch;
            boolean changed33 = changed32 | composer2.f(function19);
            Function2 function28 = this.onPageChanged;
            boolean changed34 = changed33 | composer2.f(function28);
            Function2 function27 = this.onEnterItem;
            boolean changed35 = changed34 | composer2.f(function27);
            PosterCardStyle posterCardStyle2 = this.footerPadding;
            boolean changed36 = changed35 | composer2.f(posterCardStyle2);
            Object it4 = composer2.R();
            // A change in any key above produces a new HomeListContent. Fields outside the chain
            // keep the values captured at the last build.
            if (changed36 || it4 == empty) {
                it4 = new HomeListContent(showPreview, isFavorite, listState, items, isCompact, isTablet,
                        scrollPosition, selectedItem, onItemFocused, onFocusChange, previewState, this.pagerState,
                        focusManager, colorScheme, layoutPadding, function13, function4, function14, isPlayable,
                        function15, cardStyle, function16, this.cache, this.refreshState, imageState,
                        horizontalSpacing, verticalSpacing, textStyle, this.loadState, this.pressState, onLoadMore,
                        this.dragState, shapeState, this.labels, this.sortOrder, titleState, this.filters,
                        this.flags, this.tags, extras, function27, posterCardStyle2, this.selection, leadingIcon,
                        trailingIcon, function3, title, posterCardStyle, function17, function18, function19,
                        function28);
                composer2.o0(it4);
            }
            // Emits the list with the scroll modifier, interactionSource, padding, spacing and the
            // HomeListContent as item content. The nulls, false, 0 and 488 are passed as given.
            a.a_2.a(scrollModifier, interactionSource, listPadding, verticalArrangement, null, null, false, null, (Function1) it4, composer, 0, 488);
            // Closes the outer node opened by the first h0(), ending the emitting branch.
            composer2.p(true);
        } else {
            // Taken when composer2.U refuses. Nothing in this call emits content.
            composer2.X();
        }
        return Unit.INSTANCE;
    }
}
