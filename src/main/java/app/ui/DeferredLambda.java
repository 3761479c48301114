/*
 * Holds the ten arguments of one SectionStateHelper.updateSectionState call and makes that call
 * when invoked. The first invoke argument is cast to g1.n_2 and the second must be an Integer. The
 * six b2.z_2 values are passed in the order first to sixth, so swapping fields changes which
 * parameter each one lands in.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeferredLambda implements Function2 {
    public final com.ui.layout.SectionScope scope;
    public final Function1 label;
    public final b2.z_2 first;
    public final b2.z_2 second;
    public final b2.z_2 third;
    public final b2.z_2 fourth;
    public final b2.z_2 fifth;
    public final b2.z_2 sixth;
    public final boolean expanded;
    public final int flags;

    public DeferredLambda(com.ui.layout.SectionScope scope, Function1 label, b2.z_2 first, b2.z_2 second, b2.z_2 third, b2.z_2 fourth, b2.z_2 fifth, b2.z_2 sixth, boolean expanded, int flags) {
        this.scope = scope;
        this.label = label;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.expanded = expanded;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ((Integer) o1).intValue();
        // flags supplies the bits, since there is no separate changed field. Bit 0 is set first,
        // so 8 becomes 9, before g1.h_2.M.
        int bits = g1.h_2.M(this.flags | 1);
        SectionStateHelper.updateSectionState(this.scope, this.label, this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, this.expanded, (g1.n_2) o, bits);
        return Unit.INSTANCE;
    }
}
