/*
 * Two-argument callback that casts its first argument to g1.n_2 and passes it to
 * HomeComposablesKt.StatusLabel, along with the captured title, error and loading flags and w1.q_2
 * modifier.
 */
package app.ondemand;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReloadAction implements Function2 {
    public final String title;
    public final boolean isError;
    public final boolean isLoading;
    public final w1.q_2 modifier;

    public ReloadAction(String title, boolean isError, boolean isLoading, w1.q_2 modifier, int changed) {
        this.title = title;
        this.isError = isError;
        this.isLoading = isLoading;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        g1.n_2 composer = (g1.n_2) composerArg;
        // Flags come from g1.h_2.M(55) on every call, regardless of the second argument.
        int flags = g1.h_2.M(55);
        HomeComposablesKt.StatusLabel(title, isError, isLoading, modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
