/*
 * Captures fourteen values and three masks for one IndicatorKt.composeTestTag call and replays the
 * call each time invoke supplies a composer. Only the first mask is altered, with its lowest bit
 * set.
 */
package app.ui4;

import com.sysalin.tv.domain.model.CardDepthSurface;
import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import b2.z_2;
import w1.q_2;
import g1.h_2;
import g1.n_2;

// Recomposition lambda that re-invokes the poster card with the captured arguments.
public final class MetaPreviewContentLambda implements Function2 {
    public final MetaPreview preview;
    public final Function0 onClick;
    public final q_2 modifier;
    public final PosterCardStyle style;
    public final boolean focused;
    public final boolean selected;
    public final boolean enabled;
    /**
     * focusRequester, leftFocusRequester and rightFocusRequester share type z_2, so only the
     * call's positional order keeps them apart.
     */
    public final z_2 focusRequester;
    public final z_2 leftFocusRequester;
    public final z_2 rightFocusRequester;
    public final CardDepthSurface depthSurface;
    public final boolean clickable;
    public final Function0 onLongClick;
    public final Function0 onFocus;
    /**
     * Sent as changedBits | 1, so 2 becomes 3 and 3 stays 3.
     */
    public final int changedBits;
    /**
     * Sent unchanged, as is defaultBits.
     */
    public final int changedBits1;
    public final int defaultBits;

    /**
     * No value is checked or copied, so nulls and shared objects reach the call as given.
     */
    public MetaPreviewContentLambda(
            MetaPreview preview, Function0 onClick, q_2 modifier, PosterCardStyle style,
            boolean focused, boolean selected, boolean enabled, z_2 focusRequester,
            z_2 leftFocusRequester, z_2 rightFocusRequester,
            CardDepthSurface depthSurface, boolean clickable, Function0 onLongClick, Function0 onFocus,
            int changedBits, int changedBits1, int defaultBits
    ) {
        this.preview = preview;
        this.onClick = onClick;
        this.modifier = modifier;
        this.style = style;
        this.focused = focused;
        this.selected = selected;
        this.enabled = enabled;
        this.focusRequester = focusRequester;
        this.leftFocusRequester = leftFocusRequester;
        this.rightFocusRequester = rightFocusRequester;
        this.depthSurface = depthSurface;
        this.clickable = clickable;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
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
        // The argument list holds four booleans (focused, selected, enabled and clickable) and
        // three Function0 callbacks, so reordering any same-typed pair compiles but changes
        // behavior.
        IndicatorKt.composeTestTag(
                preview, onClick, modifier, style, focused, selected,
                enabled, focusRequester, leftFocusRequester, rightFocusRequester,
                depthSurface, clickable, onLongClick, onFocus, composer,
                h_2.M(changedBits | 1), h_2.M(changedBits1), defaultBits
        );
        return Unit.INSTANCE;
    }
}
