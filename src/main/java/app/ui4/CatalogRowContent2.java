/*
 * Renders one catalog row as a horizontally scrolling lazy row and wires up its focus handling.
 * The constructor only stores the values it is given. When invoke is called with a composer and
 * change flags, it either skips the group or builds a modifier chain: a focus-change callback, a
 * focus requester, a focus restorer and a focus group. It then passes that chain, the row's
 * spacing and a remembered item-content builder to TvLazyRows.lazyRow. invoke reads three
 * remembered slots in a fixed order (the focus callback, the PreviewSelector and the
 * CatalogRowContent), so these calls must keep the same order and count on every pass.
 */
package app.ui4;

import app.livetv.util.TvLazyRows;
import focus.FocusModifiers;
import b2.FocusRequester2;
import com.sysalin.tv.domain.model.CatalogRow;
import app.timeline.Arrangement2;
import app.timeline.ArrangementHelper;
import app.timeline.ContentPadding;
import app.timeline.LayoutHelpers;
import app.timeline.SpacedArrangement;
import app.lazylayout.LazyListState;
import g1.Changer;
import g1.Composer;
import g1.ComposerEmpty;
import g1.ComposerImpl;
import g1.MutableIntState;
import g1.MutableState;
import g1.StateHolder2;
import app.design.tokens.ColorPalette;
import app.design.tokens.AppSpacing;
import app.profile.StateCallback;
import androidx.compose.foundation.shape.RoundedCornerShape;
import app.playback3.AnimatedState;
import w1.Modifier2;
import w1.ModifierCompanion;
import y.FocusGroupModifiers;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A two-argument function taking a composer and change flags; its fields are fixed at
 * construction, so every call reuses the same captured states, maps and callbacks.
 */
public final class CatalogRowContent2 implements Function2 {
    /**
     * Focus requester attached to the whole row's modifier, unlike itemShape, which is handed down
     * to the item builder.
     */
    public final FocusRequester2 shape;
    public final boolean isEnabled;
    public final LazyListState focusState;
    public final CatalogRow catalogRow;
    public final int itemCount;
    public final List items;
    public final MutableState textLayout;
    public final MutableState focusContent;
    public final String catalogId;
    public final FocusRequester2 itemShape;
    public final MutableState elementBrightness;
    public final MutableState keyState;
    public final MutableState momentumState;
    public final MutableState selectionState;
    public final Map posterMap;
    public final Map badgeMap;
    public final MutableState pressPhysics;
    public final MutableState brushList;
    public final Modifier2 modifier;
    public final PosterCardStyle textStyle;
    public final boolean showBadges;
    public final boolean showLabels;
    public final StateHolder2 colors;
    public final boolean isCompact;
    public final int spacing;
    public final boolean isVertical;
    public final boolean isReverse;
    public final boolean showProgress;
    public final RoundedCornerShape contentPadding;
    public final Function0 onRetry;
    public final String title;
    public final MutableState loadingState;
    /**
     * Read by invoke as the selected index and given to both PreviewSelector and
     * CatalogRowContent, but it is part of neither cache key.
     */
    public final MutableIntState lazyListState;
    public final Map indexMap;

    public CatalogRowContent2(FocusRequester2 shape, boolean isEnabled, LazyListState focusState, CatalogRow catalogRow, int itemCount, List items, MutableState textLayout, MutableState focusContent, String catalogId,
            FocusRequester2 itemShape, MutableState elementBrightness, MutableState keyState, MutableState momentumState, MutableState selectionState, Map posterMap, Map badgeMap, MutableState pressPhysics, MutableState brushList, Modifier2 modifier,
            PosterCardStyle textStyle, boolean showBadges, boolean showLabels, AnimatedState colors, boolean isCompact, int spacing, boolean isVertical, boolean isReverse, boolean showProgress,
            RoundedCornerShape contentPadding, Function0 onRetry, String title, MutableState loadingState, MutableIntState lazyListState, Map indexMap) {
        this.shape = shape;
        this.isEnabled = isEnabled;
        this.focusState = focusState;
        this.catalogRow = catalogRow;
        this.itemCount = itemCount;
        this.items = items;
        this.textLayout = textLayout;
        this.focusContent = focusContent;
        this.catalogId = catalogId;
        this.itemShape = itemShape;
        this.elementBrightness = elementBrightness;
        this.keyState = keyState;
        this.momentumState = momentumState;
        this.selectionState = selectionState;
        this.posterMap = posterMap;
        this.badgeMap = badgeMap;
        this.pressPhysics = pressPhysics;
        this.brushList = brushList;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.showBadges = showBadges;
        this.showLabels = showLabels;
        // The constructor takes an AnimatedState and stores it in this StateHolder2 field; the
        // item builder receives it through a cast.
        this.colors = colors;
        this.isCompact = isCompact;
        this.spacing = spacing;
        this.isVertical = isVertical;
        this.isReverse = isReverse;
        this.showProgress = showProgress;
        this.contentPadding = contentPadding;
        this.onRetry = onRetry;
        this.title = title;
        this.loadingState = loadingState;
        this.lazyListState = lazyListState;
        this.indexMap = indexMap;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changedFlags = (Integer) o1;
        // The body may be skipped only when the low two bits of the flags equal 2; bit 0 is passed
        // separately, and shouldExecute decides from both. For flags 2 shouldRun is false, and for
        // 0, 1 or 3 it is true.
        boolean shouldRun = (changedFlags & 3) != 2;
        int skipBit = changedFlags & 1;
        ComposerImpl composer2 = (ComposerImpl) composer;
        if (composer2.shouldExecute(skipBit, shouldRun)) {
            Modifier2 modifierF = androidx.compose.foundation.layout.b_2.f(ModifierCompanion.companion, 1.0f);
            // Remembered without keys: the comparison with ComposerEmpty.EMPTY is true only while
            // the slot is empty, so the StateCallback made on the first pass is reused afterwards
            // and is not rebuilt when loadingState changes.
            Object focusCallback = composer2.rememberedValue();
            Changer changer = ComposerEmpty.EMPTY;
            if (focusCallback == changer) {
                focusCallback = new StateCallback(24, loadingState);
                composer2.updateRememberedValue(focusCallback);
            }
            // onFocusChanged wraps the base modifier first and the requester is added on top of
            // it; the restorer and focus group below wrap this result.
            Modifier2 modifier2D = FocusModifiers.focusRequester(FocusModifiers.onFocusChanged(modifierF, (Function1) focusCallback), shape);
            boolean z = this.isEnabled;
            LazyListState listState = this.focusState;
            CatalogRow catalogRow = this.catalogRow;
            int i = this.itemCount;
            List list2 = this.items;
            MutableState mutableState = this.textLayout;
            MutableState mutableState2 = this.focusContent;
            String str = this.catalogId;
            // Uses | rather than || so every changed call runs on each pass; each call compares
            // its value with the one stored for it, so skipping calls would misalign later
            // comparisons. Only these eight values rebuild the PreviewSelector; selectedIndex and
            // indexMap stay as they were at the last rebuild.
            boolean zChanged = composer2.changed(z) | composer2.changed(listState) | composer2.changed(catalogRow) | composer2.changed(i) | composer2.changed(list2) | composer2.changed(mutableState) | composer2.changed(mutableState2) | composer2.changed(str);
            Object objRememberedValue = composer2.rememberedValue();
            MutableIntState selectedIndex = this.lazyListState;
            Map indexMap = this.indexMap;
            if (zChanged || objRememberedValue == changer) {
                objRememberedValue = new PreviewSelector(z, listState, (g1.p1_2) selectedIndex, i, catalogRow, indexMap, list2, (g1.i1_2) mutableState, (g1.i1_2) mutableState2, str);
                composer2.updateRememberedValue(objRememberedValue);
            }
            // focusRestorer receives the remembered PreviewSelector as its Function0, and
            // focusGroup wraps the result.
            Modifier2 rowModifier = FocusGroupModifiers.focusGroup(FocusModifiers.focusRestorer(modifier2D, (Function0) objRememberedValue));
            AppSpacing dimens = ColorPalette.spacing;
            ContentPadding padding = (ContentPadding) LayoutHelpers.paddingValues(dimens.large, 0.0f, 200, 0.0f, 10);
            ArrangementHelper arrangementHelper = Arrangement2.instance;
            // Items are spaced by the theme's medium spacing, while the padding above takes the
            // large spacing as its first argument.
            SpacedArrangement arrangement = Arrangement2.spacedBy(dimens.medium);
            FocusRequester2 focusRequester2 = this.itemShape;
            MutableState mutableState5 = this.elementBrightness;
            MutableState mutableState6 = this.keyState;
            MutableState mutableState7 = this.momentumState;
            MutableState mutableState8 = this.selectionState;
            Map map = this.posterMap;
            Map map2 = this.badgeMap;
            MutableState mutableState9 = this.pressPhysics;
            MutableState mutableState10 = this.brushList;
            Modifier2 modifier2 = this.modifier;
            PosterCardStyle cacheRepository = this.textStyle;
            boolean z2 = this.showBadges;
            boolean z3 = this.showLabels;
            StateHolder2 stateHolder2 = this.colors;
            boolean z4 = this.isCompact;
            int i2 = this.spacing;
            boolean z5 = this.isVertical;
            boolean z6 = this.isReverse;
            boolean z7 = this.showProgress;
            RoundedCornerShape shape = this.contentPadding;
            Function0 function0 = this.onRetry;
            String str3 = this.title;
            // Cache key for the item builder: 27 captured values, again joined with | so every
            // call runs. isEnabled, listState, itemCount, selectedIndex and indexMap are not in
            // this key, so a change to only those keeps the previous CatalogRowContent.
            boolean zChangedInstance = composer2.changed(catalogRow) | composer2.changed(list2) | composer2.changed(mutableState) | composer2.changed(mutableState2) | composer2.changed(str)
                    | composer2.changed(focusRequester2) | composer2.changed(mutableState5) | composer2.changed(mutableState6) | composer2.changed(mutableState7) | composer2.changed(mutableState8)
                    | composer2.changed(map) | composer2.changed(map2) | composer2.changed(mutableState9) | composer2.changed(mutableState10) | composer2.changed(modifier2)
                    | composer2.changed(cacheRepository) | composer2.changed(z2) | composer2.changed(z3) | composer2.changed(stateHolder2) | composer2.changed(z4)
                    | composer2.changed(i2) | composer2.changed(z5) | composer2.changed(z6) | composer2.changed(z7) | composer2.changed(shape)
                    | composer2.changed(function0) | composer2.changed(str3);
            Object objRememberedValue2 = composer2.rememberedValue();
            if (zChangedInstance || objRememberedValue2 == changer) {
                // Arguments are positional and follow a different order from the fields
                // (showProgress comes second, selectedIndex after isReverse). Same-typed values
                // such as the boolean flags must stay in exactly this order, or they are swapped
                // without any error.
                CatalogRowContent content = new CatalogRowContent(catalogRow, z7, list2, (g1.i1_2) mutableState, (g1.i1_2) mutableState2, str, (b2.z_2) focusRequester2, indexMap, map, map2, (w1.q_2) modifier2, cacheRepository, z2, z3,
                        (g1.d3_2) stateHolder2, z4, i2, z5, z6, (androidx.compose.runtime.MutableIntState) selectedIndex, (g1.i1_2) mutableState5, (g1.i1_2) mutableState6, (g1.i1_2) mutableState7, (g1.i1_2) mutableState8, (g1.i1_2) mutableState9, (g1.i1_2) mutableState10, shape, function0, str3);
                composer2.updateRememberedValue(content);
                objRememberedValue2 = content;
            }
            // The lazy row scrolls with focusState, the LazyListState field, and builds its items
            // through the remembered CatalogRowContent.
            TvLazyRows.lazyRow(rowModifier, listState, padding, arrangement, null, null, false, null, (Function1) objRememberedValue2, composer, 0, 488);
        } else {
            // When shouldExecute returns false, the whole body is skipped, including all three
            // remembered slots.
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
