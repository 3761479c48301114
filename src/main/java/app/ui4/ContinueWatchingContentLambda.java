/*
 * Stores the twelve arguments of one ContinueWatchingCard call plus three masks. On each invoke it
 * casts the first argument to the composer and replays the card call, changing nothing except the
 * first mask.
 */
package app.ui4;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home3.ContentItem;
import app.text.t0_2;
import w1.q_2;
import g1.h_2;
import g1.n_2;

// Recomposition lambda that re-invokes ContinueWatchingCard with the captured arguments.
public final class ContinueWatchingContentLambda implements Function2 {
    public final ContentItem item;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final q_2 modifier;
    public final float width;
    public final float height;
    public final boolean focused;
    public final boolean selected;
    public final ContinueWatchingCardStyle style;
    public final boolean showProgress;
    public final float progress;
    public final t0_2 titleStyle;
    /**
     * Forwarded with bit 0 set, so 4 becomes 5 and 5 stays 5.
     */
    public final int changedBits;
    /**
     * This mask and defaultBits are both forwarded exactly as received.
     */
    public final int changedBits1;
    public final int defaultBits;

    /**
     * No argument is checked, so a null item or callback is stored and reaches the card as is.
     */
    public ContinueWatchingContentLambda(
            ContentItem item,
            Function0 onClick,
            Function0 onLongClick,
            q_2 modifier,
            float width,
            float height,
            boolean focused,
            boolean selected,
            ContinueWatchingCardStyle style,
            boolean showProgress,
            float progress,
            t0_2 titleStyle,
            int changedBits,
            int changedBits1,
            int defaultBits
    ) {
        this.item = item;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.focused = focused;
        this.selected = selected;
        this.style = style;
        this.showProgress = showProgress;
        this.progress = progress;
        this.titleStyle = titleStyle;
        this.changedBits = changedBits;
        this.changedBits1 = changedBits1;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // A ClassCastException is thrown if the first argument is not an n_2 or the second is not
        // an Integer.
        n_2 composer = (n_2) a;
        ((Integer) b).intValue();
        // The call is positional. width, height and progress are floats, and focused, selected and
        // showProgress are booleans, so reordering fields of one type compiles but draws the wrong
        // card.
        ContinueWatchingKt.ContinueWatchingCard(
                item, onClick, onLongClick, modifier, width, height,
                focused, selected, style, showProgress, progress, titleStyle,
                composer, h_2.M(changedBits | 1), h_2.M(changedBits1), defaultBits
        );
        return Unit.INSTANCE;
    }
}
