/*
 * Replays a HomeUiUtils.StyledText call as a two-argument function. The captured title, modifier,
 * colour and font-size longs, style, line limit, options and enabled flag are forwarded unchanged
 * along with the g1.n_2 given to invoke.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionLambda implements Function2 {
    public final String title;
    public final w1.q_2 modifier;
    /**
     * color and fontSize are raw longs that are passed through without any conversion here.
     */
    public final long color;
    public final long fontSize;
    public final l3.t_2 style;
    public final int maxLines;
    public final s3.k_2 options;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public SectionLambda(String title, w1.q_2 modifier, long color, long fontSize, l3.t_2 style, int maxLines, s3.k_2 options, boolean enabled, int changed, int defaults) {
        this.title = title;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.style = style;
        this.maxLines = maxLines;
        this.options = options;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).getClass();
        // Forces the wrapped call to recompose
        int flags = g1.h_2.M(this.changed | 1);
        // defaults goes through untouched, unlike changed, whose bit 0 is set first: changed 8
        // becomes 9.
        HomeUiUtils.StyledText(this.title, this.modifier, this.color, this.fontSize, this.style, this.maxLines, this.options, this.enabled, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
