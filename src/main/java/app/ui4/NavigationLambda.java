/*
 * Calls one of three CardRenderers composables with a stored modifier and long when invoked with a
 * Composer; classId comes from the constructor's last parameter.
 */
package app.ui4;

import g1.Composer;
import g1.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import w1.q_2;

public final class NavigationLambda implements Function2 {
    public final int classId;
    public final q_2 seed;
    public final long enabled;

    public NavigationLambda(q_2 tint, long maxLines, int firstRequester, int secondRequester) {
        this.classId = secondRequester;
        this.seed = tint;
        this.enabled = maxLines;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // 0 selects themedBackground, 1 selects drawColorBackground, and any other value selects
        // SectionDivider; each passes the same h_2.M(7) flags.
        switch (this.classId) {
            case 0:
                CardRenderers.themedBackground(h_2.M(7), this.enabled, composer, this.seed);
                return Unit.INSTANCE;
            case 1:
                CardRenderers.drawColorBackground(h_2.M(7), this.enabled, composer, this.seed);
                return Unit.INSTANCE;
            default:
                CardRenderers.SectionDivider(h_2.M(7), this.enabled, composer, this.seed);
                return Unit.INSTANCE;
        }
    }
}
