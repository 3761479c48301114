/*
 * Returns one of three values on each call, choosing by the Boolean in state, which is read afresh
 * every time so the answer follows later changes to it.
 */
package app.ui.detail;

import kotlin.jvm.functions.Function0;

public final class ConditionalValueProvider implements Function0 {
    public final int elementAt;
    public final b2.z_2 first;
    public final boolean fourth;
    public final b2.z_2 second;
    public final g1.i1_2 state;

    public ConditionalValueProvider(b2.z_2 first, boolean fourth, b2.z_2 second, g1.i1_2 state, int i) {
        this.elementAt = i;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.elementAt) {
            case 0:
                // With state true the result is first whatever fourth holds; with state false,
                // fourth true picks the constant b2.z_2.c and fourth false picks second; both
                // switch arms make this same choice, so elementAt never changes the result.
                return ((Boolean) this.state.getValue()).booleanValue() ? this.first : this.fourth ? b2.z_2.c : this.second;
            default:
                return ((Boolean) this.state.getValue()).booleanValue() ? this.first : this.fourth ? b2.z_2.c : this.second;
        }
    }
}
