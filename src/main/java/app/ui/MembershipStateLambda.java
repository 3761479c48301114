/*
 * Defers a call to PreferenceDialogs.MembershipOverviewContent. The constructor captures the
 * overview state, the focus requester, the enabled and expanded flags, two click callbacks, the
 * modifier and the changed flags. invoke passes them on in that order with the composer cast from
 * its first argument, then returns Unit.
 */
package app.ui;

import com.sysalin.tv.domain.model.MembershipOverviewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MembershipStateLambda implements Function2 {
    public final MembershipOverviewState state;
    public final b2.z_2 focusRequester;
    public final boolean enabled;
    public final boolean expanded;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final w1.q_2 modifier;
    public final int changed;
    
    public MembershipStateLambda(final MembershipOverviewState state, final b2.z_2 focusRequester, final boolean enabled, final boolean expanded, final Function0 onPrimaryClick, final Function0 onSecondaryClick, final w1.q_2 modifier, final int changed) {
        this.state = state;
        this.focusRequester = focusRequester;
        this.enabled = enabled;
        this.expanded = expanded;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.modifier = modifier;
        this.changed = changed;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final g1.n_2 composer = (g1.n_2)o;
        // The lowest bit is forced on before M sees the flags. A captured changed of 6 gives 6 | 1
        // = 7, while 7 stays 7.
        final int m = g1.h_2.M(this.changed | 0x1);
        PreferenceDialogs.MembershipOverviewContent(this.state, this.focusRequester, this.enabled, this.expanded, this.onPrimaryClick, this.onSecondaryClick, this.modifier, composer, m);
        return Unit.INSTANCE;
    }
}
