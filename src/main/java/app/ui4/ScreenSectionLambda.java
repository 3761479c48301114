/*
 * Stores a modifier, a width, a height and a defaults mask. On each invoke it forwards them to
 * CardRenderers.WatchedEpisodesLabel with flags from g1.h_2.M(1).
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenSectionLambda implements Function2 {
    public final w1.q_2 modifier;
    public final float width;
    public final float height;
    public final int defaultsMask;

    /**
     * changed is dropped; defaultsMask is kept and passed as the last argument.
     */
    public ScreenSectionLambda(w1.q_2 modifier, float width, float height, int changed, int defaultsMask) {
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.defaultsMask = defaultsMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Number) obj2).intValue();
        int flags = g1.h_2.M(1);
        CardRenderers.WatchedEpisodesLabel(this.modifier, this.width, this.height, composer, flags, this.defaultsMask);
        return Unit.INSTANCE;
    }
}
