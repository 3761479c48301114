/*
 * Forwards each slider value to EpisodeUtils.applySliderValue together with the progress snapshot,
 * coroutine scope, list state and three state holders fixed at construction. Every elementAt code
 * makes the identical call, so the value of elementAt does not change what happens.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class SliderValueChangeHandler implements Function1 {
    public final int elementAt;
    public final ProgressSnapshot progress;
    public final CoroutineScope scope;
    public final g0.f0_2 listState;
    public final g1.p1_2 primaryState;
    public final g1.p1_2 secondaryState;
    public final g1.i1_2 activeState;

    /**
     * The same ProgressSnapshot instance is held, so writes to its public fields made elsewhere
     * are seen by later calls.
     */
    public SliderValueChangeHandler(ProgressSnapshot progressSnapshot, CoroutineScope coroutineScope, g0.f0_2 listState, g1.p1_2 primaryState, g1.p1_2 secondaryState, g1.i1_2 activeState, int i) {
        this.elementAt = i;
        this.progress = progressSnapshot;
        this.scope = coroutineScope;
        this.listState = listState;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.activeState = activeState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Float: anything else fails the cast with ClassCastException, and
        // null fails on unboxing with NullPointerException.
        float floatValue = (Float) obj;
        switch (this.elementAt) {
            case 0:
                EpisodeUtils.applySliderValue(this.progress, this.scope, this.listState, this.primaryState, this.secondaryState, this.activeState, floatValue);
                return Unit.INSTANCE;
            case 1:
                EpisodeUtils.applySliderValue(this.progress, this.scope, this.listState, this.primaryState, this.secondaryState, this.activeState, floatValue);
                return Unit.INSTANCE;
            case 2:
                EpisodeUtils.applySliderValue(this.progress, this.scope, this.listState, this.primaryState, this.secondaryState, this.activeState, floatValue);
                return Unit.INSTANCE;
            default:
                EpisodeUtils.applySliderValue(this.progress, this.scope, this.listState, this.primaryState, this.secondaryState, this.activeState, floatValue);
                return Unit.INSTANCE;
        }
    }
}
