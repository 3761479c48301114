/*
 * Function2 that calls one of two composables with the stored Function0, b2.z_2 value and int.
 * Kind 0 calls AttributionCard.access$rememberStableUnitCallback, and any other kind calls
 * SectionStateHelper.render. The first argument is cast to g1.n_2. The second must unbox as an
 * Integer, but its value is discarded.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableRestarter implements Function2 {
    public final int kind;
    public final b2.z_2 action1;
    public final int action2;
    public final Function0 action3;

    /**
     * i becomes action2 and i2 becomes kind, so the trailing int selects the branch.
     */
    public ComposableRestarter(Function0 function0, b2.z_2 focusRequester2, int i, int i2) {
        this.kind = i2;
        this.action3 = function0;
        this.action1 = focusRequester2;
        this.action2 = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // action2 has bit 0 set before going to g1.h_2.M, so 4 is passed as 5 and 5 stays
                // 5.
                AttributionCard.access$rememberStableUnitCallback(this.action3, this.action1, (g1.n_2) obj3, g1.h_2.M(this.action2 | 1));
                return Unit.INSTANCE;
            default:
                SectionStateHelper.render(this.action3, this.action1, (g1.n_2) obj3, g1.h_2.M(this.action2 | 1));
                return Unit.INSTANCE;
        }
    }
}
