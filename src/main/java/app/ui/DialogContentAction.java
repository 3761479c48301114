/*
 * Function2 that calls one of four composables with stored arguments. Three constructors fill the
 * same six fields. The first takes kind from its last argument, the second fixes kind 1, and the
 * third fixes kind 3 and stores a w1.q_2 in action1 and a SwitchColors2 in action4. Because
 * action1 and action4 are typed Object, each branch casts them back. If kind and the stored types
 * disagree, the call fails with ClassCastException, not at construction.
 */
package app.ui;

import app.ui.theme2.Switch;
import app.ui.theme2.SwitchColors2;
import app.ui3.ChannelComposables;
import app.collections.CollectionUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentAction implements Function2 {
    public final int kind;
    public final Object action1;
    public final boolean action2;
    public final boolean action3;
    public final Object action4;
    public final int action5;

    /**
     * Used for kinds 0 and 2, where action1 is a String and action4 a Function0.
     */
    public DialogContentAction(String str, boolean z, boolean z2, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.action1 = str;
        this.action2 = z;
        this.action3 = z2;
        this.action4 = function0;
        this.action5 = i;
    }

    /**
     * Kind is fixed at 1. The int i is stored as action5, which branch 1 passes unchanged as its
     * first argument.
     */
    public DialogContentAction(String str, int i, boolean z, boolean z2, Function0 function0, int i2) {
        this.kind = 1;
        this.action1 = str;
        this.action5 = i;
        this.action2 = z;
        this.action3 = z2;
        this.action4 = function0;
    }

    /**
     * Kind is fixed at 3, and action5 takes i2, which branch 3 hands to Switch.render as its final
     * argument.
     */
    public DialogContentAction(boolean z, w1.q_2 modifier2, boolean z2, SwitchColors2 switchColors, int i, int i2) {
        this.kind = 3;
        this.action2 = z;
        this.action1 = modifier2;
        this.action3 = z2;
        this.action4 = switchColors;
        this.action5 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                TrackingConnectionKt.PrimaryButton((String) this.action1, this.action2, this.action3, (Function0) this.action4, composer, g1.h_2.M(this.action5 | 1));
                return Unit.INSTANCE;
            case 1:
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                // This branch passes action5 raw, plus a separate g1.h_2.M(1). It also orders
                // arguments differently: the ints first, then the composer, label, callback and
                // both flags.
                ChannelComposables.drawCollapsibleRow(this.action5, g1.h_2.M(1), composer2, (String) this.action1, (Function0) this.action4, this.action2, this.action3);
                return Unit.INSTANCE;
            case 2:
                g1.n_2 composer3 = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                CollectionUi.OptionRow((String) this.action1, this.action2, this.action3, (Function0) this.action4, composer3, g1.h_2.M(this.action5 | 1));
                return Unit.INSTANCE;
            default:
                g1.n_2 composer4 = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                // Branch 3 likewise passes a fixed g1.h_2.M(49) and puts action5 last.
                Switch.render(this.action2, (w1.q_2) this.action1, this.action3, (SwitchColors2) this.action4, composer4, g1.h_2.M(49), this.action5);
                return Unit.INSTANCE;
        }
    }
}
