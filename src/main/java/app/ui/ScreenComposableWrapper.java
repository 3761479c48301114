/*
 * Holds the arguments of a SectionStateHelper.render call and runs that call when invoked with a
 * composer. These are eight Function0 actions, a SyncStatusViewModel and an
 * ExperienceModeViewModel. Both mode branches are identical, so mode 1 and every other mode
 * produce the same render and return Unit.INSTANCE.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenComposableWrapper implements Function2 {
    public final int mode;
    public final boolean enabled;
    public final Function0 action1;
    public final Function0 action2;
    public final Function0 action3;
    public final Function0 action4;
    public final Function0 action5;
    public final Function0 action6;
    public final Function0 action7;
    public final Function0 action8;
    public final SyncStatusViewModel screenState;
    public final ExperienceModeViewModel viewModel;

    /**
     * The actions are stored as action1 to action8 and forwarded in that same order. Swapping two
     * arguments at a call site swaps which callback render receives in those slots.
     */
    public ScreenComposableWrapper(boolean enabled, Function0 action1, Function0 action2, Function0 action3, Function0 action4, Function0 action5, Function0 action6, Function0 action7, Function0 action8, SyncStatusViewModel screenState, ExperienceModeViewModel viewModel, int changed, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.action1 = action1;
        this.action2 = action2;
        this.action3 = action3;
        this.action4 = action4;
        this.action5 = action5;
        this.action6 = action6;
        this.action7 = action7;
        this.action8 = action8;
        this.screenState = screenState;
        this.viewModel = viewModel;
    }

    @Override public final Object invoke(Object composer, Object changedFlags) {
        switch (mode) {
            case 1: {
                    g1.n_2 composerInstance = (g1.n_2) composer;
                    ((Integer) changedFlags).getClass();
                    int updatedFlags = g1.h_2.M(1);
                    SectionStateHelper.render(enabled, this.action1, action2, action3, action4, this.action5, action6, action7, action8, screenState, viewModel, composerInstance, updatedFlags);
                    return Unit.INSTANCE;
                }
            default: {
                    g1.n_2 composerInstance = (g1.n_2) composer;
                    ((Integer) changedFlags).getClass();
                    int updatedFlags = g1.h_2.M(1);
                    SectionStateHelper.render(enabled, this.action1, action2, action3, action4, this.action5, action6, action7, action8, screenState, viewModel, composerInstance, updatedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
