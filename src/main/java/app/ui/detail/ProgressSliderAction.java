/*
 * Finishes a slider interaction as one no-argument action. It first reports a pending integer
 * value if there is one, then always reports a final float position. On commit it also sets the
 * shared visibleState to false and runs onCommit.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProgressSliderAction implements Function0<Unit> {
    private final Integer value;
    private final Function1<? super Integer, Unit> onValueChange;
    private final Function1<? super Float, Unit> onFinish;
    private final boolean reset;
    private final boolean commit;
    private final Function0<Unit> onCommit;
    private final g1.o1_2 sliderState;
    private final g1.i1_2 visibleState;

    public ProgressSliderAction(Integer value, Function1<? super Integer, Unit> onValueChange, Function1<? super Float, Unit> onFinish, boolean reset, boolean commit, Function0<Unit> onCommit, g1.o1_2 sliderState, g1.i1_2 visibleState) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.onFinish = onFinish;
        this.reset = reset;
        this.commit = commit;
        this.onCommit = onCommit;
        this.sliderState = sliderState;
        this.visibleState = visibleState;
    }

    @Override
    public Unit invoke() {
        Integer valueValue = this.value;
        // A null value skips onValueChange entirely, but onFinish still runs.
        if (valueValue != null) {
            this.onValueChange.invoke(valueValue);
        }
        // reset forces 0.0 regardless of the slider; otherwise the float returned by
        // sliderState.h() is reported.
        float f = this.reset ? 0.0f : this.sliderState.h();
        this.onFinish.invoke(Float.valueOf(f));
        if (this.commit) {
            // The state is set to false before onCommit runs, so onCommit already sees it cleared.
            this.visibleState.setValue(false);
            this.onCommit.invoke();
        }
        return Unit.INSTANCE;
    }
}
