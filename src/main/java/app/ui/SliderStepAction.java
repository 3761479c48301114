package app.ui;

import app.dispatch2.StringResources;
import g1.p1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

/**
 * Int-state step actions chosen by $id. Cases 3 and 4 both reset to 0, and the default matches
 * case 0.
 */
public final class SliderStepAction implements Function0 {
    public final p1_2 state;
    public final int $id;

    public SliderStepAction(int i, p1_2 state) {
        this.$id = i;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                StringResources.setStep(1, this.state);
                return Unit.INSTANCE;
            case 1:
                p1_2 decreased = this.state;
                // Steps down by 10 but never below 0. For example, 5 becomes 0.
                decreased.i(RangesKt.coerceAtLeast(decreased.h() - 10, 0));
                return Unit.INSTANCE;
            case 2:
                p1_2 increased = this.state;
                // Steps up by 10 but never above 100. For example, 95 becomes 100.
                increased.i(RangesKt.coerceAtMost(increased.h() + 10, 100));
                return Unit.INSTANCE;
            case 3:
                this.state.i(0);
                return Unit.INSTANCE;
            case 4:
                this.state.i(0);
                return Unit.INSTANCE;
            default:
                StringResources.setStep(1, this.state);
                return Unit.INSTANCE;
        }
    }
}
