/*
 * Stores the arguments for one badge call and replays them when invoked with two arguments. The
 * first argument is cast to g1.n_2 and passed in the composer position, and the second is unboxed
 * and dropped, so it must be a non-null Integer. The call goes to SidebarKt.badge with the stored
 * values, the flag word and maxLines, and it returns Unit.INSTANCE.
 */
package app.sidebar;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BadgeLambda implements Function2 {

    public final Integer badgeCount;
    public final j2.e_2 textStyle;
    public final w1.q_2 modifier;
    public final long color;
    public final d2.w_2 fontWeight;
    public final int flags;
    public final int maxLines;

    public BadgeLambda(Integer badgeCount, j2.e_2 textStyle, w1.q_2 modifier, long color, d2.w_2 fontWeight, int flags, int maxLines) {
        this.badgeCount = badgeCount;
        this.textStyle = textStyle;
        this.modifier = modifier;
        this.color = color;
        this.fontWeight = fontWeight;
        this.flags = flags;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        g1.n_2 currentComposer = (g1.n_2) composer;
        ((Integer) changed).intValue();
        // ORing 1 sets the lowest bit whatever flags holds: 0 becomes 1, 6 becomes 7, and 7 stays
        // 7. The result passes through g1.h_2.M before it is forwarded.
        int updatedFlags = g1.h_2.M(this.flags | 1);
        SidebarKt.badge(
            this.badgeCount,
            this.textStyle,
            this.modifier,
            this.color,
            this.fontWeight,
            currentComposer,
            updatedFlags,
            this.maxLines
        );
        return Unit.INSTANCE;
    }
}
