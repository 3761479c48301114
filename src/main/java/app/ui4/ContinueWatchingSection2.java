/*
 * Builds a horizontally scrolling row of continue-watching cards for the composer. When the
 * composer asks it to run, it adds a focus requester, a focus restorer and a focus group to a
 * modifier. It remembers a restorer object and a row-content lambda, each keyed on the captured
 * inputs it uses, and hands both to HazeDrawing.lazyRow. When there is no work to do, it skips to
 * the end of its group instead.
 */
package app.ui4;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.List;
import java.util.Map;

import app.design.tokens.AppSpacing;
import app.design.tokens.LayoutTokens;
import app.lazylayout.LazyListState;
import app.livetv.util.HazeDrawing;
import app.runtime.Composer;
import app.runtime.ComposerConstants;
import app.runtime.ComposerImpl;
import app.runtime.EmptySlot;
import app.runtime.MutableIntState;
import app.runtime.MutableState;
import app.shadow.ClickableModifiers;
import app.text.TextStyle;
import app.timeline.Arrangement2;
import app.timeline.ContentPadding;
import app.timeline.SpacedArrangement;
import app.timeline.Spacer;
import app.timeline.StartArrangement;
import ui.EmptyModifier;
import ui.Modifier;
import retry.BackgroundModifiers;
import retry.FocusRequester2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContinueWatchingSection2 implements Function2 {
    public final FocusRequester2 $focusRequester;
    public final LazyListState $listState;
    public final List $items;
    public final MutableIntState $scrollState;
    public final Map $progressByItem;
    public final Function1 $onItemClick;
    public final Function1 $onItemLongClick;
    public final float $cardWidth;
    public final float $cardHeight;
    public final boolean $showProgress;
    public final boolean $showTitle;
    public final ContinueWatchingCardStyle $cardStyle;
    public final float $cornerRadius;
    public final TextStyle $textStyle;
    public final MutableState $focusedItemState;

    public ContinueWatchingSection2(FocusRequester2 focusRequester, LazyListState listState, List items, MutableIntState scrollState,
            Map progressByItem, Function1 onItemClick, Function1 onItemLongClick, float cardWidth, float cardHeight, boolean showProgress,
            boolean showTitle, ContinueWatchingCardStyle cardStyle, float cornerRadius, TextStyle textStyle, MutableState focusedItemState) {
        this.$focusRequester = focusRequester;
        this.$listState = listState;
        this.$items = items;
        this.$scrollState = scrollState;
        this.$progressByItem = progressByItem;
        this.$onItemClick = onItemClick;
        this.$onItemLongClick = onItemLongClick;
        this.$cardWidth = cardWidth;
        this.$cardHeight = cardHeight;
        this.$showProgress = showProgress;
        this.$showTitle = showTitle;
        this.$cardStyle = cardStyle;
        this.$cornerRadius = cornerRadius;
        this.$textStyle = textStyle;
        this.$focusedItemState = focusedItemState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = (Integer) o1;
        // shouldRun is false only when the low two bits equal 2, and bit 0 goes to shouldExecute
        // as the force flag. For example, changed=2 gives shouldRun false with force 0, while
        // changed=3 gives shouldRun true.
        boolean shouldRun = (changed & 3) != 2;
        int forceBit = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceBit, shouldRun)) {
            Modifier rowModifier = BackgroundModifiers.focusRequester(
                    androidx.compose.foundation.layout.b_2.f(EmptyModifier.INSTANCE, 1.0F), $focusRequester);
            LazyListState listState = this.$listState;
            // Each changed call compares one input with the value stored at the same position in
            // the previous run, so the calls must happen in the same order every time. The
            // non-short-circuit | makes every comparison run even after an earlier one has already
            // reported a change, which keeps the stored values in step.
            boolean listChanged = composerImpl.changed(listState);
            List items = this.$items;
            boolean itemsChanged = listChanged | composerImpl.changed(items);
            MutableIntState scrollState = this.$scrollState;
            boolean scrollChanged = itemsChanged | composerImpl.changed(scrollState);
            Map progressByItem = this.$progressByItem;
            boolean restorerChanged = scrollChanged | composerImpl.changed(progressByItem);
            Object restorer = composerImpl.rememberedValue();
            EmptySlot empty = ComposerConstants.EMPTY;
            // The restorer is rebuilt when any of the four inputs it captures changed, or when the
            // slot still holds the EMPTY marker on the first run. Otherwise the object from the
            // previous run is reused.
            if (restorerChanged || restorer == empty) {
                restorer = new ShapeLookup(listState, items, scrollState, progressByItem);
                composerImpl.updateRememberedValue(restorer);
            }
            // The focus requester sits innermost, the restorer wraps it, and the focus group wraps
            // both.
            Modifier groupModifier = ClickableModifiers.focusGroup(BackgroundModifiers.focusRestorer(rowModifier, (Function0) restorer));
            AppSpacing defaults = LayoutTokens.defaults;
            // Both the row padding and the gap between cards come from LayoutTokens.defaults, so
            // changing those tokens changes the spacing of every card.
            ContentPadding contentPadding = (ContentPadding) Spacer.paddingValues(defaults.contentPadding, 0.0F, 2);
            StartArrangement start = Arrangement2.START;
            SpacedArrangement itemArrangement = Arrangement2.spacedBy(defaults.itemSpacing);
            // This second chain keys the row-content lambda. It re-checks items, progressByItem
            // and scrollState because the lambda captures them too, and each click handler, size,
            // flag, style ordinal, corner radius and text style joins the chain.
            boolean itemsOrProgressChanged = composerImpl.changed(items) | composerImpl.changed(progressByItem);
            Function1 onItemClick = $onItemClick;
            boolean clickChanged = itemsOrProgressChanged | composerImpl.changed(onItemClick) | composerImpl.changed(scrollState);
            Function1 onItemLongClick = this.$onItemLongClick;
            boolean longClickChanged = clickChanged | composerImpl.changed(onItemLongClick) | composerImpl.changed(null);
            float cardWidth = this.$cardWidth;
            boolean widthChanged = longClickChanged | composerImpl.changedFloat(cardWidth);
            float cardHeight = this.$cardHeight;
            boolean heightChanged = widthChanged | composerImpl.changedFloat(cardHeight);
            boolean showProgress = this.$showProgress;
            boolean progressFlagChanged = heightChanged | composerImpl.changedBoolean(showProgress);
            boolean showTitle = this.$showTitle;
            boolean titleFlagChanged = progressFlagChanged | composerImpl.changedBoolean(showTitle);
            ContinueWatchingCardStyle cardStyle = this.$cardStyle;
            boolean styleChanged = composerImpl.changedInt(cardStyle.ordinal()) | titleFlagChanged;
            float cornerRadius = this.$cornerRadius;
            boolean radiusChanged = styleChanged | composerImpl.changedFloat(cornerRadius);
            TextStyle textStyle = this.$textStyle;
            boolean contentChanged = radiusChanged | composerImpl.changed(textStyle);
            Object rowContent = composerImpl.rememberedValue();
            // This remembered slot is read after the restorer's slot, so adding or removing a
            // remember call before it would shift which stored value comes back here.
            if (contentChanged || rowContent == empty) {
                ContinueWatchingRowContent2 content = new ContinueWatchingRowContent2(items, progressByItem, scrollState, onItemLongClick,
                        cardWidth, cardHeight, showProgress, showTitle, cardStyle, cornerRadius, (androidx.compose.ui.text.TextStyle) textStyle, onItemClick, (g1.i1_2) $focusedItemState);
                composerImpl.updateRememberedValue(content);
                rowContent = content;
            }
            // The list state passed here is the same one the restorer captured, so scrolling and
            // focus restoring act on one list.
            HazeDrawing.lazyRow(groupModifier, listState, contentPadding, itemArrangement, null, null, false, null, (Function1) rowContent,
                    composer, 0, 488);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
