/*
 * Captures one ContinueWatchingRow call as twenty-two values in final fields and replays it
 * whenever invoke runs, taking the composer from invoke's first argument. The second mask slot
 * always receives the stored defaultBits, and the first slot gets h_2.M(1).
 */
package app.ui4;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import w1.q_2;
import b2.z_2;
import app.lazylayout.f0_2;
import g1.p1_2;
import app.text.t0_2;
import g1.h_2;
import g1.n_2;

// Recomposition lambda that re-invokes ContinueWatchingRow with the captured arguments;
// both kinds make the same call.
public final class ContinueWatchingListLambda implements Function2 {
    /**
     * 0 selects the first switch branch and any other int selects the default branch.
     */
    public final int kind;
    public final List items;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final Function1 onItemFocus;
    public final Function1 onHeaderClick;
    public final boolean showHeader;
    public final Function1 onRetry;
    public final q_2 modifier;
    public final String title;
    public final int maxItems;
    public final Function1 onFocusChanged;
    public final boolean compact;
    public final boolean showProgress;
    /**
     * A raw Map with no type checks; the row gets this very instance.
     */
    public final Map progressMap;
    public final z_2 focusRequester;
    public final f0_2 listState;
    /**
     * Passed by reference, so the row and whoever built this lambda hold the same p1_2 object.
     */
    public final p1_2 selectedIndex;
    public final float cardWidth;
    public final float cardHeight;
    public final ContinueWatchingCardStyle cardStyle;
    public final float cardPadding;
    public final t0_2 titleStyle;
    /**
     * Kept from the constructor and sent as the final argument of both branches.
     */
    public final int defaultBits;

    /**
     * Every value is stored as given, with nothing copied or checked, so a null list or callback
     * reaches the row.
     */
    public ContinueWatchingListLambda(
            List items,
            Function1 onItemClick,
            Function1 onItemLongClick,
            Function1 onItemFocus,
            Function1 onHeaderClick,
            boolean showHeader,
            Function1 onRetry,
            q_2 modifier,
            String title,
            int maxItems,
            Function1 onFocusChanged,
            boolean compact,
            boolean showProgress,
            Map progressMap,
            z_2 focusRequester,
            f0_2 listState,
            p1_2 selectedIndex,
            float cardWidth,
            float cardHeight,
            ContinueWatchingCardStyle cardStyle,
            float cardPadding,
            t0_2 titleStyle,
            int changedBits,
            int defaultBits,
            int kind
    ) {
        this.kind = kind;
        this.items = items;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onItemFocus = onItemFocus;
        this.onHeaderClick = onHeaderClick;
        this.showHeader = showHeader;
        this.onRetry = onRetry;
        this.modifier = modifier;
        this.title = title;
        this.maxItems = maxItems;
        this.onFocusChanged = onFocusChanged;
        this.compact = compact;
        this.showProgress = showProgress;
        this.progressMap = progressMap;
        this.focusRequester = focusRequester;
        this.listState = listState;
        this.selectedIndex = selectedIndex;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.cardStyle = cardStyle;
        this.cardPadding = cardPadding;
        this.titleStyle = titleStyle;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // Both branches hold the same call, so editing only one of them makes the output depend on
        // kind.
        switch (kind) {
            case 0: {
                n_2 composer = (n_2) a;
                ((Integer) b).intValue();
                // Arguments are positional. cardWidth, cardHeight and cardPadding are floats, and
                // onItemClick, onItemLongClick, onItemFocus, onHeaderClick, onRetry and
                // onFocusChanged are all Function1, so a swap among them compiles without error
                // but feeds the wrong value to the row.
                ContinueWatchingKt.ContinueWatchingRow(
                        items, onItemClick, onItemLongClick, onItemFocus, onHeaderClick,
                        showHeader, onRetry, modifier, title, maxItems,
                        onFocusChanged, compact, showProgress, progressMap, focusRequester,
                        listState, selectedIndex, cardWidth, cardHeight, cardStyle, cardPadding,
                        titleStyle, composer, h_2.M(1), defaultBits
                );
                // Unit satisfies the Function2 return type.
                return Unit.INSTANCE;
            }
            default: {
                // A first argument that is not an n_2, or a second that is not an Integer, throws
                // ClassCastException before the row is called.
                n_2 composer = (n_2) a;
                ((Integer) b).intValue();
                ContinueWatchingKt.ContinueWatchingRow(
                        items, onItemClick, onItemLongClick, onItemFocus, onHeaderClick,
                        showHeader, onRetry, modifier, title, maxItems,
                        onFocusChanged, compact, showProgress, progressMap, focusRequester,
                        listState, selectedIndex, cardWidth, cardHeight, cardStyle, cardPadding,
                        titleStyle, composer, h_2.M(1), defaultBits
                );
                return Unit.INSTANCE;
            }
        }
    }
}
