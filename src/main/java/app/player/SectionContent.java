/*
 * Replays one of four stored calls selected by kind: ListKt.InputRow, d1.o1_2.a,
 * SettingsComponentsKt.ActionItem or SessionComposables.SessionRow. The five Object fields change
 * meaning per constructor, so each branch casts them back in the same arrangement its constructor
 * used. enabled and onClick are the only typed fields, and all four constructors fill them.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionContent implements Function2 {
    /**
     * Values 0 to 2 match the first three constructors, and the session constructor sets 3. Invoke
     * sends every value above 2 to the session form.
     */
    public final int kind;
    /**
     * A String label in kinds 0, 2 and 3, and a w1.q_2 in kind 1.
     */
    public final Object primary;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Holds a b2.z_2 in kinds 0 and 2, a d1.i_2 in kind 1, and a Function2 in kind 3.
     */
    public final Object secondary;
    public final Object tertiary;
    /**
     * A Function1 in kind 0, an e0.l1_2 in kind 1, a j2.e_2 icon in kind 2, and a w1.q_2 modifier
     * in kind 3.
     */
    public final Object quaternary;
    /**
     * A Function0 in kinds 0, 2 and 3, and a d1.f_2 in kind 1.
     */
    public final Object onDismiss;

    public SectionContent(String primary, boolean enabled, Function0 onClick, b2.z_2 secondary, String tertiary, Function1 quaternary, Function0 onDismiss, int defaultFlags) {
        this.kind = 0;
        this.primary = primary;
        this.enabled = enabled;
        this.onClick = onClick;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.onDismiss = onDismiss;
    }

    /**
     * The fields are assigned in a different order from the parameters, but each parameter lands
     * in the field the kind 1 branch reads back.
     */
    public SectionContent(Function0 onClick, w1.q_2 primary, boolean enabled, d2.y0_2 tertiary, d1.f_2 onDismiss, d1.i_2 secondary, e0.l1_2 quaternary, int defaultFlags) {
        this.kind = 1;
        this.enabled = enabled;
        this.onClick = onClick;
        this.tertiary = tertiary;
        this.onDismiss = onDismiss;
        this.secondary = secondary;
        this.quaternary = quaternary;
        this.primary = primary;
    }

    public SectionContent(String label, boolean enabled, Function0 onClick, w1.q_2 modifier, b2.z_2 focusRequester, Function0 onDismiss, j2.e_2 icon, int defaultFlags) {
        this.kind = 2;
        this.primary = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.tertiary = modifier;
        this.secondary = focusRequester;
        this.onDismiss = onDismiss;
        this.quaternary = icon;
    }

    /**
     * The session goes into tertiary and the toggle callback into secondary; the default branch
     * reads them back from those same fields, so the two places must change together.
     */
    public SectionContent(app.ui3.SessionItem session, String settingsLabel, boolean isOpen, Function2 onSettingsToggle, w1.q_2 modifier, Function0 onClick, Function0 onDismiss, int defaultFlags) {
        this.kind = 3;
        this.tertiary = session;
        this.primary = settingsLabel;
        this.enabled = isOpen;
        this.secondary = onSettingsToggle;
        this.quaternary = modifier;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) composerArg;
                ((Number) changedArg).intValue();
                // Each branch starts its flags from its own fixed constant rather than from any
                // stored changed value.
                int updatedChanged = g1.h_2.M(24577);
                ListKt.InputRow((String) this.primary, this.enabled, this.onClick, (b2.z_2) this.secondary, (String) this.tertiary, (Function1) this.quaternary, (Function0) this.onDismiss, composer, updatedChanged);
                return Unit.INSTANCE;
            case 1:
                g1.n_2 composer2 = (g1.n_2) composerArg;
                ((Number) changedArg).intValue();
                int updatedChanged2 = g1.h_2.M(805306369);
                // The arguments are passed in the order the kind 1 constructor received them, with
                // primary carrying the modifier.
                d1.o1_2.a(this.onClick, (w1.q_2) this.primary, this.enabled, (d2.y0_2) this.tertiary, (d1.f_2) this.onDismiss, (d1.i_2) this.secondary, (e0.l1_2) this.quaternary, composer2, updatedChanged2);
                return Unit.INSTANCE;
            case 2:
                g1.n_2 composer3 = (g1.n_2) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = g1.h_2.M(1);
                app.ui.SettingsComponentsKt.ActionItem((String) this.primary, this.enabled, this.onClick, (w1.q_2) this.tertiary, (b2.z_2) this.secondary, (Function0) this.onDismiss, (j2.e_2) this.quaternary, composer3, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                g1.n_2 composer4 = (g1.n_2) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags2 = g1.h_2.M(1);
                // The session is read from tertiary, and isOpen arrives through enabled, matching
                // the kind 3 constructor.
                app.ui3.SessionComposables.SessionRow((app.ui3.SessionItem) this.tertiary, (String) this.primary, this.enabled, (Function2) this.secondary, (w1.q_2) this.quaternary, this.onClick, (Function0) this.onDismiss, composer4, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
