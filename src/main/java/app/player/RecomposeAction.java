/*
 * Re-runs an SVG path drawing: invoking it with a composer calls SvgPathParser.compose again with
 * the stored spec, modifier and mask. Both branches are identical, so variant has no effect on the
 * result.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeAction implements Function2 {
    public final int variant;
    public final SvgPathSpec pathSpec;
    public final w1.q_2 modifier;
    public final int changed;

    public RecomposeAction(SvgPathSpec pathSpec, w1.q_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.pathSpec = pathSpec;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        g1.n_2 composer = (g1.n_2) o;
        switch (variant) {
            case 0:
                {
                    // The low bit is set before the mask goes through g1.h_2.M; for example
                    // changed 4 becomes 5, and 5 stays 5.
                    int updatedChanged = g1.h_2.M(changed | 1);
                    SvgPathParser.compose(pathSpec, modifier, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updatedChanged = g1.h_2.M(changed | 1);
                    SvgPathParser.compose(pathSpec, modifier, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
        }
    }
}
