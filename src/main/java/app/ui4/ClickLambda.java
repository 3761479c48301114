/*
 * When invoked with a Composer, draws one of seven composables, chosen by classId, from a stored
 * object, a long and an int. The String constructor always leads to the ColoredLabel branch. The
 * modifier constructor takes its id from the caller, and ids 0 to 5 select the six CardRenderers
 * calls.
 */
package app.ui4;

import app.ui.detail.StateToggler;
import g1.Composer;
import g1.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import w1.q_2;

public final class ClickLambda implements Function2 {
    public final int classId;
    /**
     * Holds a String for classId 6 and a q_2 modifier for ids 0 to 5; each branch casts it to the
     * type it expects, so a mismatched pair throws ClassCastException in invoke.
     */
    public final Object defaults;
    public final long enabled;
    public final int count;

    public ClickLambda(int i, int count, long enabled, String text) {
        // 6 lies outside cases 0 to 5, so this instance always takes the default branch.
        this.classId = 6;
        this.defaults = text;
        this.enabled = enabled;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.classId) {
            case 0:
                CardRenderers.modernPreview(h_2.M(this.count | 1), this.enabled, composer, (q_2) this.defaults);
                return Unit.INSTANCE;
            case 1:
                CardRenderers.gridPreview(h_2.M(this.count | 1), this.enabled, composer, (q_2) this.defaults);
                return Unit.INSTANCE;
            case 2:
                CardRenderers.HeroSectionLarge(h_2.M(this.count | 1), this.enabled, composer, (q_2) this.defaults);
                return Unit.INSTANCE;
            case 3:
                CardRenderers.classicPreview(h_2.M(this.count | 1), this.enabled, composer, (q_2) this.defaults);
                return Unit.INSTANCE;
            case 4:
                CardRenderers.HeroSectionSmall(h_2.M(this.count | 1), this.enabled, composer, (q_2) this.defaults);
                return Unit.INSTANCE;
            case 5:
                CardRenderers.HeroSectionMedium(h_2.M(this.count | 1), this.enabled, composer, (q_2) this.defaults);
                return Unit.INSTANCE;
            // Unlike the other branches, this one passes h_2.M(1) and hands count over unchanged
            // as its own argument rather than folding it into the flags.
            default:
                StateToggler.ColoredLabel((String) this.defaults, this.enabled, composer, h_2.M(1), this.count);
                return Unit.INSTANCE;
        }
    }

    public ClickLambda(q_2 modifier, long j, int i, int i2) {
        this.classId = i2;
        this.defaults = modifier;
        this.enabled = j;
        this.count = i;
    }
}
