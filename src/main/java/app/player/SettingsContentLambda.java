/*
 * A two-argument function that stores sixteen values. On each call it passes all of them, the
 * composer from p1 and the flag word g1.h_2.M(805306369) to FlagIds.settingsContent.
 */
package app.player;

import app.playback2.SkipInterval;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsContentLambda implements Function2 {

    public final SkipInterval stateHolder;
    public final boolean showA;
    public final boolean showB;
    public final boolean showC;
    public final boolean showD;
    public final boolean showE;
    /**
     * onD is the only one-argument callback; onA, onB, onC and onE take none.
     */
    public final Function0 onA;
    public final Function0 onB;
    public final Function0 onC;
    public final Function1 onD;
    public final Function0 onE;
    public final b2.z_2 titleA;
    public final b2.z_2 titleB;
    public final b2.z_2 titleC;
    public final b2.z_2 titleD;
    public final w1.q_2 modifier;

    public SettingsContentLambda(SkipInterval stateHolder, boolean showA, boolean showB, boolean showC,
                                 boolean showD, boolean showE, Function0 onA, Function0 onB, Function0 onC,
                                 Function1 onD, Function0 onE, b2.z_2 titleA, b2.z_2 titleB,
                                 b2.z_2 titleC, b2.z_2 titleD, w1.q_2 modifier,
                                 int defaultsMask) {
        this.stateHolder = stateHolder;
        this.showA = showA;
        this.showB = showB;
        this.showC = showC;
        this.showD = showD;
        this.showE = showE;
        this.onA = onA;
        this.onB = onB;
        this.onC = onC;
        this.onD = onD;
        this.onE = onE;
        this.titleA = titleA;
        this.titleB = titleB;
        this.titleC = titleC;
        this.titleD = titleD;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        g1.n_2 composer = (g1.n_2) p1;
        ((Integer) p2).getClass();
        // The flag word is the same on every call. p2 is only cast to Integer, and that cast
        // throws ClassCastException if anything else is passed.
        int updated = g1.h_2.M(805306369);
        // Arguments are positional and many share a type (five booleans, four Function0, four
        // b2.z_2). A reordering here or in the settingsContent signature would still compile but
        // deliver values to the wrong parameters.
        FlagIds.settingsContent(this.stateHolder, this.showA, this.showB, this.showC, this.showD, this.showE,
                this.onA, this.onB, this.onC, this.onD, this.onE, this.titleA, this.titleB, this.titleC, this.titleD,
                this.modifier, composer, updated);
        return Unit.INSTANCE;
    }
}
