/*
 * A two-argument function holding seven values. On each call it forwards them, with the composer
 * from p1, to LiveStreamHelper.toggleContent, using g1.h_2.M(1572865) as the flag word; p2 is only
 * cast to Integer.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleContentLambda implements Function2 {

    public final boolean visible;
    public final Function0 onClick;
    public final SubtitleStyle style;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onToggle;
    public final w1.q_2 state;

    public ToggleContentLambda(boolean visible, Function0 onClick, SubtitleStyle style, boolean enabled,
                               boolean selected, Function0 onToggle, w1.q_2 state, int defaultsMask) {
        this.visible = visible;
        this.onClick = onClick;
        this.style = style;
        this.enabled = enabled;
        this.selected = selected;
        this.onToggle = onToggle;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        g1.n_2 composer = (g1.n_2) p1;
        ((Integer) p2).getClass();
        int updated = g1.h_2.M(1572865);
        // Arguments are positional and three are booleans, so swapping visible, enabled or
        // selected would compile but pass the wrong flag.
        LiveStreamHelper.toggleContent(this.visible, this.onClick, this.style, this.enabled, this.selected, this.onToggle, this.state, composer, updated);
        return Unit.INSTANCE;
    }
}
