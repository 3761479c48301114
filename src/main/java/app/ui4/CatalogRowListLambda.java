/*
 * Stores the arguments of one ContinueWatchingSection call in final fields and replays the call
 * each time invoke runs, taking the composer from invoke's first argument. Along with the captured
 * values, the call passes a fixed 12582913 and the defaultBits the constructor received.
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
import t3.f_2;
import g1.h_2;
import g1.n_2;

// Recomposition lambda that re-invokes ContinueWatchingSection with the captured arguments;
// both kinds make the same call.
public final class CatalogRowListLambda implements Function2 {
    /**
     * Any int is accepted. 0 takes the first switch branch and every other value takes the default
     * one.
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
    public final float cardWidth;
    public final int maxItems;
    public final p1_2 selectedIndex;
    /**
     * The Map is raw, so key and value types are not checked here, and the section receives this
     * same instance.
     */
    public final Map progressMap;
    public final f0_2 listState;
    public final Function1 onFocusChanged;
    public final z_2 focusRequester;
    public final boolean compact;
    public final boolean showProgress;
    public final ContinueWatchingCardStyle cardStyle;
    public final float cardPadding;
    public final f_2 contentPadding;
    public final f_2 spacing;
    /**
     * The only mask kept from the constructor; it goes out as the final argument of every call.
     */
    public final int defaultBits;

    /**
     * Parameters are stored without validation, so null values reach the section unchanged.
     */
    public CatalogRowListLambda(
            List items,
            Function1 onItemClick,
            Function1 onItemLongClick,
            Function1 onItemFocus,
            Function1 onHeaderClick,
            boolean showHeader,
            Function1 onRetry,
            q_2 modifier,
            String title,
            float cardWidth,
            int maxItems,
            p1_2 selectedIndex,
            Map progressMap,
            f0_2 listState,
            Function1 onFocusChanged,
            z_2 focusRequester,
            boolean compact,
            boolean showProgress,
            ContinueWatchingCardStyle cardStyle,
            float cardPadding,
            f_2 contentPadding,
            f_2 spacing,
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
        this.cardWidth = cardWidth;
        this.maxItems = maxItems;
        this.selectedIndex = selectedIndex;
        this.progressMap = progressMap;
        this.listState = listState;
        this.onFocusChanged = onFocusChanged;
        this.focusRequester = focusRequester;
        this.compact = compact;
        this.showProgress = showProgress;
        this.cardStyle = cardStyle;
        this.cardPadding = cardPadding;
        this.contentPadding = contentPadding;
        this.spacing = spacing;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // The switch on kind only chooses between two copies of one call, so changing one branch
        // without the other makes the kinds behave differently.
        switch (kind) {
            case 0: {
                n_2 composer = (n_2) a;
                ((Integer) b).intValue();
                // Arguments are positional and must follow the section's parameter order.
                // cardWidth and cardPadding are both floats, contentPadding and spacing share type
                // f_2, and the six Function1 callbacks share one type, so a swap among them
                // compiles but feeds the wrong value.
                IndicatorKt.ContinueWatchingSection(
                        items, onItemClick, onItemLongClick, onItemFocus, onHeaderClick, showHeader,
                        onRetry, modifier, title, cardWidth, maxItems, selectedIndex, progressMap,
                        listState, onFocusChanged, focusRequester, compact, showProgress,
                        cardStyle, cardPadding, contentPadding, spacing, composer, h_2.M(12582913),
                        defaultBits
                );
                // Unit satisfies the Function2 return type; nothing else is changed here.
                return Unit.INSTANCE;
            }
            default: {
                // These are the same casts as in the first branch: a first argument that is not an
                // n_2, or a second that is not an Integer, throws ClassCastException.
                n_2 composer = (n_2) a;
                ((Integer) b).intValue();
                IndicatorKt.ContinueWatchingSection(
                        items, onItemClick, onItemLongClick, onItemFocus, onHeaderClick, showHeader,
                        onRetry, modifier, title, cardWidth, maxItems, selectedIndex, progressMap,
                        listState, onFocusChanged, focusRequester, compact, showProgress,
                        cardStyle, cardPadding, contentPadding, spacing, composer, h_2.M(12582913),
                        defaultBits
                );
                return Unit.INSTANCE;
            }
        }
    }
}
